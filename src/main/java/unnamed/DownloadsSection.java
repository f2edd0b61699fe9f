// The main screen's downloads section: the host of the first commit's cards. AccountState.buildSyncSummary orders the items
// (the download manager's jobs merged with the account's cloud items, newest first); each device job is drawn by JobItemContent,
// each cloud fetch by DownloadStatusContent, each cloud file by ComposeContentLambda kind 1 (with its actions), and above them the
// cloud's download-all button (kind 0) and the queue of cloud files being copied to the device (kind 2).
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CheckCircleKt;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material.icons.filled.DateRangeKt;
import androidx.compose.material.icons.filled.KeyboardArrowDownKt;
import androidx.compose.material.icons.filled.InfoKt;
import androidx.compose.material.icons.filled.WarningKt;
import androidx.compose.material3.CardKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.TestTagKt;
import dev.pridara.videodownloader.App;
import dev.pridara.videodownloader.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;

/**
 * Drawn in Compose's Java calling form: each composable takes the Composer and a changed bitmask,
 * and each one that skips work re-registers itself to run again.
 */
public final class DownloadsSection {
    private DownloadsSection() {
    }

    /**
     * The section: "clear finished" while there are finished jobs, "download all" while cloud files are not on the device, the queue of
     * copies to the device while there is one, then a card per device job, cloud fetch and cloud file, or a line saying there are none.
     */
    public static void show(App app, Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(-1187421502);
        // Changed bits per parameter: app adds 4 when its instance differs from the last
        // composition and 2 when it is the same; modifier adds 32 or 16 the same way. With both
        // unchanged and changed 0, dirty is 2 | 16 = 18.
        int dirty = changed | (composer.changedInstance(app) ? 4 : 2) | (composer.changed(modifier) ? 32 : 16);
        // Mask 19 keeps bit 0 and the low "changed" bit of each parameter. The body is skipped
        // only when the result is 18 (both unchanged, bit 0 clear) and the composer allows
        // skipping. For example, dirty 20 (app changed) gives 20 & 19 = 16, so the body runs.
        if ((dirty & 19) != 18 || !composer.getSkipping()) {
            ViewScope downloads = ViewScope.of(app);
            // Reading each collected state here subscribes this group. A new job list, account
            // state or settings value recomposes the section.
            List<Job> jobs = (List<Job>) Preconditions.collectAsState(downloads.items, composer).getValue();
            AccountState account = (AccountState) Preconditions.collectAsState(app.getAccount().getState(), composer).getValue();
            // Settings start as null until the store emits, so the cards below must treat settings
            // as possibly null.
            FetchResponse settings = (FetchResponse) SnapshotStateKt.collectAsState(app.getSettings().getData(), null, EmptyCoroutineContext.INSTANCE,
                    composer, 48, 0).getValue();
            // The summary's targets set the order of the cards. The three id maps built next let
            // each target find its job, fetch or cloud file without a search per card.
            List<SyncTarget> targets = (List<SyncTarget>) account.buildSyncSummary(jobs).targets;
            Map<String, Job> byId = new HashMap<>();
            boolean anyFinished = false;
            for (Job job : jobs) {
                // With duplicate job ids, the later job in the list replaces the earlier one in
                // the map.
                byId.put(job.id, job);
                // A FAILED job does not count as finished, and neither does a soft-deleted one.
                // Only jobs that are not deleted and are COMPLETED or CANCELLED make "clear
                // finished" appear.
                anyFinished |= job.deletedAt == null && (job.status == DownloadStatus2.COMPLETED || job.status == DownloadStatus2.CANCELLED);
            }
            // Copied into a local that is never reassigned so the content lambda can capture it;
            // anyFinished itself is reassigned in the loop.
            boolean finished = anyFinished;
            Map<String, CloudFetch> fetches = new HashMap<>();
            for (CloudFetch fetch : account.fetches) {
                fetches.put(fetch.id, fetch);
            }
            Map<String, CloudFileEntry> cloud = new HashMap<>();
            for (CloudFileEntry file : account.cloud) {
                cloud.put(file.id, file);
            }
            Set<String> queued = new HashSet<>();
            for (ItemEntry item : account.cloudQueue.items) {
                queued.add(item.file.id);
            }
            // The cloud files "download all" copies: those with no copy on the device that are not in the queue already.
            ArrayList<CloudFileEntry> downloadable = new ArrayList<>();
            for (SyncTarget target : targets) {
                CloudFileEntry file = cloud.get(target.id);
                // Example: a CLOUD target whose locations lack DEVICE, whose file is in the cloud
                // map and is not already queued is added. A target listing DEVICE, or one already
                // queued, is left out.
                if (target.kind == SourceKind.CLOUD && file != null && !target.locations.contains(Location.DEVICE) && !queued.contains(file.id)) {
                    downloadable.add(file);
                }
            }
            CloudUploader uploader = app.getAccount();
            // The column body runs inside Column's own composition. It captures the lists and maps
            // computed above, so they are rebuilt only when show's body runs again.
            Function3<ColumnScope, Composer, Integer, Unit> content = (column, columnComposer, columnChanged) -> {
                if (finished) {
                    // Each optional block sits in its own replace group, and the else branch opens
                    // an empty group with a different key. This lets Compose tell which branch ran
                    // and keeps later slots aligned when a block appears or disappears.
                    columnComposer.startReplaceGroup(-1187412874);
                    // ActionHandler kind 12: every finished job is deleted (BackgroundJob kind 10).
                    Function0 clear = new ActionHandler(0, downloads, ViewScope.class, "clearFinished", "clearFinished()V", 0, (byte) 12);
                    JobItemParts.button(clear, "clearFinished", StringResources.getString(R.string.downloads_clear_finished, columnComposer), columnComposer);
                    columnComposer.endReplaceGroup();
                } else {
                    columnComposer.startReplaceGroup(-1187410361);
                    columnComposer.endReplaceGroup();
                }
                if (!downloadable.isEmpty()) {
                    columnComposer.startReplaceGroup(-1187408127);
                    // The download-all row gets the uploader and the list of downloadable cloud
                    // files computed above.
                    RowKt.Row(Modifier.Companion, Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(),
                            ComposeStrings.rememberLambda(-1187407020, new ComposeContentLambda(uploader, downloadable, (byte) 0), columnComposer), columnComposer, 3072, 0);
                    columnComposer.endReplaceGroup();
                } else {
                    columnComposer.startReplaceGroup(-1187405733);
                    columnComposer.endReplaceGroup();
                }
                if (!account.cloudQueue.items.isEmpty()) {
                    columnComposer.startReplaceGroup(-1187404468);
                    Modifier queueModifier = TestTagKt.testTag(Paddings.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 4.0F), "cloudQueue");
                    // The queue card's content is built from the account state, for the queue's
                    // items, and the uploader, for its actions.
                    CardKt.Card(queueModifier, null, null, null, null, ComposeStrings.rememberLambda(-1187403302, new ComposeContentLambda(account, uploader),
                            columnComposer), columnComposer, 196608, 30);
                    columnComposer.endReplaceGroup();
                } else {
                    columnComposer.startReplaceGroup(-1187402077);
                    columnComposer.endReplaceGroup();
                }
                // Only a target whose item is found in its map clears this flag. Targets with no
                // matching job, fetch or file draw nothing, so a list made only of such targets
                // still shows the empty line.
                boolean empty = true;
                for (SyncTarget target : targets) {
                    Job job = byId.get(target.id);
                    CloudFetch fetch = fetches.get(target.id);
                    // Keyed by the item id, so a card keeps its place in the slot table when items come and go.
                    if (target.kind == SourceKind.LOCAL && job != null) {
                        empty = false;
                        // startMovableGroup with the target id as key pairs with endMovableGroup
                        // right after the card; each card kind uses its own group key.
                        columnComposer.startMovableGroup(-1187400011, target.id);
                        jobCard(app, job, target.locations, account, settings, columnComposer);
                        columnComposer.endMovableGroup();
                    } else if (target.kind == SourceKind.FETCH && fetch != null) {
                        empty = false;
                        columnComposer.startMovableGroup(-1187396134, target.id);
                        fetchCard(app, fetch, columnComposer);
                        columnComposer.endMovableGroup();
                    } else if (target.kind == SourceKind.CLOUD && cloud.get(target.id) != null) {
                        empty = false;
                        columnComposer.startMovableGroup(-1187395418, target.id);
                        cloudCard(app, cloud.get(target.id), target, account, columnComposer);
                        columnComposer.endMovableGroup();
                    }
                }
                if (empty) {
                    columnComposer.startReplaceGroup(-1187409710);
                    TextView2.text(StringResources.getString(R.string.downloads_empty, columnComposer), TestTagKt.testTag(Modifier.Companion, "downloadsEmpty"),
                            columnComposer, 48);
                    columnComposer.endReplaceGroup();
                } else {
                    columnComposer.startReplaceGroup(-1187403315);
                    columnComposer.endReplaceGroup();
                }
                return Unit.INSTANCE;
            };
            // The scroll state is remembered, so the offset survives recomposition; it starts at
            // 0.
            ScrollState scroll = ScrollKt.rememberScrollState(0, composer, 0, 1);
            // The padding comes after verticalScroll, so the 8 dp inset sits inside the scrolled
            // content rather than around the viewport.
            Modifier list = Paddings.padding(ScrollKt.verticalScroll(SizeKt.fillMaxSize(modifier, 1.0F), scroll, true, null, false), 8.0F);
            ColumnKt.Column(TestTagKt.testTag(list, "downloads"), Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(),
                    ComposeStrings.rememberLambda(-1187390427, content, composer), composer, 3072, 0);
        } else {
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns a scope only when something read in this group can invalidate
        // it. Without updateScope, such an invalidation would have nothing to rerun.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, ignored) -> {
                // Passing changed | 1 sets bit 0, so the mask test above fails and the body runs
                // instead of being skipped.
                show(app, modifier, restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * A device job: a Card holding the first commit's JobItemContent, with the states it keeps per job (details open, the
     * action prompt, the menu), where its saved file lies (VideoSourceLoader kind 3, once the job is done), and the prompt:
     * an account that can't use the cloud is sent to the Pro paywall (signing in first when signed out).
     */
    private static void jobCard(App app, Job job, List locations, AccountState account, FetchResponse settings, Composer composer) {
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        // The three remembered flags each take the next slot in this group. Their order must stay
        // fixed and unconditional, or a later composition would hand each flag another's state.
        MutableState detailsOpen = remembered(composer);
        MutableState promptOpen = remembered(composer);
        MutableState menuOpen = remembered(composer);
        // A non-short-circuit | makes sure both changed() calls always run. Each one records its
        // value in the slot table, and skipping the second would misalign the slots that follow.
        boolean located = composer.changed(job.fileUri) | composer.changed(job.status);
        Object slot = composer.rememberedValue();
        // A new location state is made on first composition and whenever the file URI or status
        // changes; otherwise the remembered one is reused.
        if (located || slot == ComposeEmpty.empty) {
            // The location stays null until the lookup finishes, and for good when the job is not
            // COMPLETED or has no file URI.
            MutableState place = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            if (job.status == DownloadStatus2.COMPLETED && job.fileUri != null) {
                // The lookup runs in the download manager's scope. When the keys change, a new
                // state replaces this one, so a late result from an older lookup is written into a
                // state that is no longer read.
                Deferred found = BuildersKt.async(ViewScope.of(app).scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new VideoSourceLoader(context, job.fileUri, job.fileName != null ? job.fileName : job.title, null, (byte) 3));
                found.invokeOnCompletion(error -> {
                    // A null cause means the Deferred completed normally, which is the only case
                    // where getCompleted returns a value; failure or cancellation leaves the
                    // location null.
                    if (error == null) {
                        place.setValue(found.getCompleted());
                    }
                    return Unit.INSTANCE;
                });
            }
            slot = place;
            composer.updateRememberedValue(slot);
        }
        // Reading the state's value subscribes this card, so the lookup's completion recomposes it
        // with the found location.
        StorageLocation location = (StorageLocation) ((MutableState) slot).getValue();
        if ((Boolean) promptOpen.getValue()) {
            composer.startReplaceGroup(-1187357710);
            // The flag is cleared before the paywall opens so the effect does not fire again on
            // the next composition. The local context must be an Activity, or the cast throws.
            ComposeEmpty.runEffect(() -> {
                promptOpen.setValue(Boolean.FALSE);
                app.getAccount().showPaywall((Activity) context);
                return Unit.INSTANCE;
            }, composer, 0);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-1187353168);
            composer.endReplaceGroup();
        }
        // Messages from the card are shown as long toasts in the current context.
        BoxWriter say = text -> {
            Toast.makeText(context, (String) text, Toast.LENGTH_LONG).show();
            return Unit.INSTANCE;
        };
        // No folder URI while settings are still null or no folder is set.
        Uri folderUri = settings != null && settings.downloadFolder != null ? Uri.parse(settings.downloadFolder) : null;
        // Falls back to DOWNLOADS while settings have not loaded.
        FileCategory category = settings != null ? settings.category : FileCategory.DOWNLOADS;
        // FAILED gets the error colour, any active status gets the primary colour, and the rest
        // get null, so the card uses its default colour.
        TimeConstants statusColor = job.status == DownloadStatus2.FAILED ? new TimeConstants(Preconditions.colors(composer).error)
                : job.status.isActive() ? new TimeConstants(Preconditions.colors(composer).primary) : null;
        JobItemContent card = new JobItemContent(statusIcon(job.status), job, statusColor, context, account, locations, location, folderUri, say,
                ViewScope.of(app), app.getAccount(), category, detailsOpen, promptOpen, menuOpen);
        Modifier cardModifier = TestTagKt.testTag(Paddings.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 4.0F), "jobCard");
        CardKt.Card(cardModifier, null, null, null, null, ComposeStrings.rememberLambda(-1187380166, card, composer), composer, 196608, 30);
    }

    /**
     * A cloud fetch: a Card holding the first commit's DownloadStatusContent (its failure shown in the error colour with
     * its details), whose retry, cancel and dismiss reach CloudUploader.runFetchAction (resume, pause, delete).
     */
    private static void fetchCard(App app, CloudFetch fetch, Composer composer) {
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        MutableState showError = remembered(composer);
        CloudUploader account = app.getAccount();
        // RESUME maps to RESUME and CANCEL to PAUSE; every other action, including dismiss, maps
        // to DELETE.
        BoxWriter onAction = action -> {
            FetchAction fetchAction = action == UserAction.RESUME ? FetchAction.RESUME : action == UserAction.CANCEL ? FetchAction.PAUSE : FetchAction.DELETE;
            // Each tap launches its own coroutine in the account's scope, not in the composition,
            // so the action keeps running even if the card leaves the screen.
            BuildersKt.launch(account.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, next) -> account.runFetchAction(fetch.id, fetchAction, (Continuation) next));
            return Unit.INSTANCE;
        };
        // The first argument is true only for a FAILED fetch; the card shows its error state from
        // that flag.
        DownloadStatusContent card = new DownloadStatusContent(fetch.status == DownloadStatus.FAILED, fetch, context, showError, onAction);
        Modifier cardModifier = TestTagKt.testTag(Paddings.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 4.0F), "fetchCard");
        CardKt.Card(cardModifier, null, null, null, null, ComposeStrings.rememberLambda(-1187346922, card, composer), composer, 196608, 30);
    }

    /**
     * A file of the account's cloud: a Card holding the first commit's cloud row (ComposeContentLambda kind 1: its size and status, or its
     * copy to the device under way) and, under its menu, its actions: share link (ShareLinkJob), download to the device (TaskRunner kind 9,
     * which closes the menu) and delete (DeleteCloudFileJob).
     */
    private static void cloudCard(App app, CloudFileEntry file, SyncTarget target, AccountState account, Composer composer) {
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        MutableState menuOpen = remembered(composer);
        CloudUploader uploader = app.getAccount();
        ItemEntry copy = null;
        // There is no break, so if the queue holds more than one entry for the file, the last one
        // is used.
        for (ItemEntry item : account.cloudQueue.items) {
            if (item.file.id.equals(file.id)) {
                copy = item;
            }
        }
        // A FAILED copy counts as not copying, so the row goes back to its normal cloud state.
        boolean copying = copy != null && copy.state != ItemsState.FAILED;
        // Percent is set only for a RUNNING copy of a file with a positive size, which also avoids
        // dividing by zero. Example: 512 bytes copied of 2048 gives 51200 / 2048 = 25; integer
        // division truncates, so 1 of 3 gives 33.
        Integer percent = copying && copy.state == ItemsState.RUNNING && file.sizeBytes > 0 ? (int) (copy.bytesCopied * 100 / file.sizeBytes) : null;
        // The first argument is true when no copy is under way. Progress is the percent as a
        // fraction, so 25 becomes 0.25, or null when percent is null.
        ItemState row = new ItemState(!copying, file, null, percent != null ? (Number) (percent / 100.0F) : null, target.locations.contains(Location.DEVICE),
                account.cloudQueue.details.get(file.id), percent);
        // The access level is read once per card composition, outside the card's content, and
        // passed into the row.
        Boolean restricted = AccessLevel.of(context) == AccessLevel.RESTRICTED;
        Function3<ColumnScope, Composer, Integer, Unit> content = (column, cardComposer, cardChanged) -> {
            new ComposeContentLambda(row, context, (byte) 1).invoke(restricted, cardComposer, 0);
            Function0<Unit> toggle = () -> {
                // Flips the menu between open and closed; the state is remembered per card, so
                // each card has its own menu.
                menuOpen.setValue(!(Boolean) menuOpen.getValue());
                return Unit.INSTANCE;
            };
            JobItemParts.button(toggle, "cloudMore", StringResources.getString(R.string.job_more, cardComposer), cardComposer);
            if ((Boolean) menuOpen.getValue()) {
                cardComposer.startReplaceGroup(-1187338405);
                Function0<Unit> share = () -> {
                    // Each menu action closes the menu before launching its job. The share job
                    // needs the local context to be an Activity.
                    menuOpen.setValue(Boolean.FALSE);
                    Launcher.launch(uploader.getScope(), null, null, new ShareLinkJob((Activity) context, uploader, file.id), 3);
                    return Unit.INSTANCE;
                };
                JobItemParts.button(share, "cloudShareLink", StringResources.getString(R.string.cloud_share_link, cardComposer), cardComposer);
                // TaskRunner gets menuOpen so it can close the menu itself when the download is
                // queued.
                JobItemParts.button(new TaskRunner(uploader, menuOpen, file.id, (byte) 9), "cloudDownload",
                        StringResources.getString(R.string.cloud_download, cardComposer), cardComposer);
                Function0<Unit> delete = () -> {
                    menuOpen.setValue(Boolean.FALSE);
                    Launcher.launch(uploader.getScope(), null, null, new DeleteCloudFileJob(uploader, file.id), 3);
                    return Unit.INSTANCE;
                };
                JobItemParts.button(delete, "cloudDelete", StringResources.getString(R.string.job_delete, cardComposer), cardComposer);
                cardComposer.endReplaceGroup();
            } else {
                cardComposer.startReplaceGroup(-1187331962);
                cardComposer.endReplaceGroup();
            }
            return Unit.INSTANCE;
        };
        Modifier cardModifier = TestTagKt.testTag(Paddings.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 4.0F), "cloudCard");
        CardKt.Card(cardModifier, null, null, null, null, ComposeStrings.rememberLambda(-1187336950, content, composer), composer, 196608, 30);
    }

    /** The job's status as an icon (material-icons-core's). */
    private static ImageVector statusIcon(DownloadStatus2 status) {
        // The default branch covers CANCELLED and any status not listed here.
        switch (status) {
            case QUEUED:
                return DateRangeKt.getDateRange(Icons.Filled.INSTANCE);
            case DOWNLOADING:
            case PROCESSING:
                return KeyboardArrowDownKt.getKeyboardArrowDown(Icons.Filled.INSTANCE);
            case PAUSED:
                return InfoKt.getInfo(Icons.Filled.INSTANCE);
            case COMPLETED:
                return CheckCircleKt.getCheckCircle(Icons.Filled.INSTANCE);
            case FAILED:
                return WarningKt.getWarning(Icons.Filled.INSTANCE);
            default:
                return CloseKt.getClose(Icons.Filled.INSTANCE);
        }
    }

    /** A Boolean state, false at first, remembered in the caller's group. */
    private static MutableState remembered(Composer composer) {
        // ComposeEmpty.empty marks an unfilled slot. The first composition stores a new state
        // there, and every later composition returns that same state.
        Object slot = composer.rememberedValue();
        if (slot == ComposeEmpty.empty) {
            slot = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(slot);
        }
        return (MutableState) slot;
    }
}
