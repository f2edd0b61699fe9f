/*
 * Runs sign-in on a TV through a device code. The constructor launches two coroutines, handing the
 * first one's Job to the second. handleEvent maps each event to cancelling and replacing one of
 * four job slots. onDeviceCode publishes UI state with a QR link and a verify link built from
 * verificationUrl, and starts a new activation job whenever the user code changes. cancelJobs
 * stops every job and forgets the code; it runs on EventCancel and in onCleared.
 */
package unnamed;

import dev.pridara.videodownloader.core.savezy.SavezyException;

import java.io.IOException;
import java.net.URI;
import java.security.SecureRandom;
import java.util.List;

import kotlin.Result;
import kotlinx.coroutines.Job;

// ── ViewModel ─────────────────────────────────────────────────────────────────

/** Drives sign-in on a TV through a device code. */
public final class DeviceAuthViewModel extends ViewModelBase {

  public final CloudUploader storage;
  public final Logger2 logger =
      new Logger2(
          EmptyAttributes.DEFAULT, "tv");

  /**
   * The first argument gives the channel a capacity of Integer.MAX_VALUE.
   */
  public final SignalChannel signals =
      FailureUtils.channel(
          Integer.MAX_VALUE,
          6,
          null);

  /**
   * The UI starts with an empty model and no links.
   */
  public final Flow2 stateFlow =
      FlowUtils.wrapState(new TvSignInUi(new TvSignInModel(null, null, 0L, false, 63), null, null));
  /**
   * uiState is a read-only view, so only this class updates stateFlow.
   */
  public final StateView uiState;

  /**
   * Each slot holds at most one live job of its kind; code that starts a new one cancels the old
   * one first.
   */
  public Job pollJob;
  public Job authorizeJob;
  public Job restartJob;
  public Job activateJob;
  /**
   * When this is null, onDeviceCode builds neither link and starts no activation job.
   */
  public String verificationUrl;
  /**
   * The user code the current activation job was started for; compared on each update to detect a
   * change.
   */
  public String userCode;

  public DeviceAuthViewModel(CloudUploader storage) {
    this.storage = storage;
    this.uiState = StateFlows.readOnly(this.stateFlow);

    // The first coroutine's Job is passed into the second.
    Job collector = Launcher.launch(
        Utils.scopeOf(this),
        null,
        null,
        new SignInCoroutine(this, null, (byte) 2),
        3);

    Launcher.launch(
        Utils.scopeOf(this),
        null,
        null,
        new TaskCoroutine2(this, collector, null, (byte) 13),
        3);
  }

  @Override
  public final void onCleared() {
    this.cancelJobs();
  }

  /** Builds an error description naming the failed stage (and the HTTP status), and logs it. */
  public final ErrorInfo buildError(String stage, Exception ex) {
    // Any IOException counts as a network failure; every other exception is reported as a server
    // failure.
    final boolean isNetwork = ex instanceof IOException;
    // Only a SavezyException.Http supplies a status code; otherwise it is null.
    final Number statusCode =
        (ex instanceof SavezyException.Http ? (SavezyException.Http) ex : null) != null
            ? ((SavezyException.Http) ex).statusCode
            : null;
    final List<String> lines = FailureUtils.asList(new String[] {"Stage: " + stage, statusCode != null ? ComposerHelper.formatWithPrefix(statusCode.intValue(), "HTTP ") : null, ex.getMessage() != null ? ex.getMessage() : ex.getClass().getSimpleName()});
    // The user-facing message joins the stage, the status and the exception message (or class name
    // when that message is null) with newlines.
    final String message = ListUtils.joinToString(lines, "\n", null, null, null, 62);

    // Compact details line for the log:
    // "Sign-in on the TV: <stage> failed (no network): IOException HTTP 404"
    final StringBuilder detail =
        ComposerHelper.buildMessage(
                "Sign-in on the TV: ", stage, " failed (", isNetwork ? "no network" : "server", "): ")
            .append(ex.getClass().getSimpleName());
    // The status code is appended only when present.
    if (statusCode != null) {
      detail.append(ComposerHelper.formatWithPrefix(statusCode.intValue(), " HTTP "));
    }
    String details = detail.toString();
    Logger2.log(this.logger, details);
    return new ErrorInfo(message, isNetwork);
  }

  /**
   * Publishes the new state with the activation links derived from
   * {@link #verificationUrl}, and restarts the activation job when the user
   * code changes.
   */
  public final void onDeviceCode(TvSignInModel state) {
    String verificationBase = this.verificationUrl;
    DeviceSignIn resp = state.request;
    String qrUrl = null;
    // The QR link needs both a base URL and a device request, since it embeds the encoded user
    // code.
    if (verificationBase != null && resp != null) {
      String code = resp.getUserCode();
      // Touches the encoder's shared random source before encoding.
      SecureRandom random = CodeEncoder.RANDOM;
      // A trailing slash is removed after trimming, so a base of "X/" yields "X/activate?code="
      // followed by the encoded code.
      qrUrl =
          Codes.removeSuffix(Codes.trim(verificationBase).toString(), '/')
              + "/activate?code="
              + CodeEncoder.encode(code);
    }
    String verifyUrl = null;
    if (verificationBase != null) {
      String clean = Codes.removeSuffix(Codes.trim(verificationBase).toString(), '/');
      Object host;
      // The verify link keeps only the host, plus ":port" when getPort is positive; a host h on
      // port 8080 gives "h:8080/activate".
      try {
        URI uri = new URI(clean);
        String h = uri.getHost();
        if (h != null) {
          host = uri.getPort() > 0 ? h + ':' + uri.getPort() : h;
        } else {
          host = null;
        }
      } catch (Throwable error) {
        // A parse failure is kept as a Result.Failure and then mapped to null, so a malformed base
        // never throws here.
        host = new Result.Failure(error);
      }
      if (host instanceof Result.Failure) {
        host = null;
      }
      String base = (String) host;
      if (base == null) {
        // With no host, or an unparseable base, the whole cleaned base is used instead.
        base = clean;
      }
      verifyUrl = base + "/activate";
    }
    TvSignInUi ui = new TvSignInUi(state, qrUrl, verifyUrl);
    Flow2 flow = this.stateFlow;
    // The state is published before the code-change check, so the links update even when the code
    // has not changed.
    flow.update(null, ui);
    DeviceSignIn request = state.request;
    String newCode = request != null ? request.getUserCode() : null;
    // equalsNullable treats two nulls as equal, so repeated updates with no request do not cancel
    // anything.
    if (!FlowUtils.equalsNullable(newCode, this.userCode)) {
      Job job = this.activateJob;
      if (job != null) {
        job.cancel(null);
      }

      DeviceSignIn current = state.request;
      this.userCode = current != null ? current.getUserCode() : null;
      // Without both parts no new job starts, and activateJob keeps pointing at the job just
      // cancelled.
      if (verificationBase != null && resp != null) {
        this.activateJob =
            Launcher.launch(
                Utils.scopeOf(this),
                null,
                null,
                new ActivateCoroutine(verificationBase, resp, this, null, (byte) 2),
                3);
      }
    }
  }

  /**
   * EventIgnored does nothing. A restart replaces the poll, authorize and restart jobs but leaves
   * the activation job running. A device-code event restarts polling only when the state has a
   * request. A failure replaces the authorize job, and cancel stops everything. Any other event
   * reaches Unreachable.noWhenBranchMatched.
   */
  public final void handleEvent(StateEvent event, TvSignInModel state) {
    if (FlowUtils.equalsNullable(event, EventIgnored.INSTANCE)) {
      return;
    }
    if (FlowUtils.equalsNullable(event, EventRestart.INSTANCE)) {
      Job job = this.pollJob;
      if (job != null) {
        job.cancel(null);
      }

      job = this.authorizeJob;
      if (job != null) {
        job.cancel(null);
      }

      job = this.restartJob;
      if (job != null) {
        job.cancel(null);
      }

      this.restartJob =
          Launcher.launch(
              Utils.scopeOf(this), null, null, new AppLifecycleJob(this, null, (byte) 5), 3);
      return;
    }
    if (event instanceof EventDeviceCode) {
      DeviceSignIn request = state.request;
      if (request != null) {
        Job job = this.pollJob;
        if (job != null) {
          job.cancel(null);
        }

        this.pollJob =
            Launcher.launch(
                Utils.scopeOf(this),
                null,
                null,
                new DeviceCodeCoroutine(event, request, this, null),
                3);
      }
      return;
    }
    if (event instanceof EventFailure) {
      Job job = this.authorizeJob;
      if (job != null) {
        job.cancel(null);
      }

      this.authorizeJob =
          Launcher.launch(
              Utils.scopeOf(this), null, null, new TaskCoroutine2(event, this, null, (byte) 14), 3);
      return;
    }
    if (FlowUtils.equalsNullable(event, EventCancel.INSTANCE)) {
      this.cancelJobs();
      return;
    }
    Unreachable.noWhenBranchMatched();
  }

  /**
   * Clearing userCode makes the next onDeviceCode treat any non-null code as new and start
   * activation again.
   */
  public final void cancelJobs() {
    Job job = this.pollJob;
    if (job != null) {
      job.cancel(null);
    }

    job = this.restartJob;
    if (job != null) {
      job.cancel(null);
    }

    job = this.authorizeJob;
    if (job != null) {
      job.cancel(null);
    }

    job = this.activateJob;
    if (job != null) {
      job.cancel(null);
    }

    this.userCode = null;
  }
}
