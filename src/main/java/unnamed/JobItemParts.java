// The parts of the job card (JobItemContent) the first commit names but does not hold: the saved file's folder link, the
// subtitle error with its Copy button, and the action buttons of a job that runs, waits or is done.
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.TestTagKt;
import dev.pridara.videodownloader.R;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class JobItemParts {
    /** What a job action does once its status is stored: nothing more (the download manager refreshes itself). */
    private static final Function0<Unit> NOTHING = () -> Unit.INSTANCE;

    private JobItemParts() {
    }

    /** "Saved in <folders>": opens the folder, or says where the file is (ActionRunner kind 4). */
    public static void folderLink(StorageLocation location, Uri folderUri, Map params, BoxWriter messageSink, Composer composer, int changed) {
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        String folders = String.join("/", (List<String>) location.pathParts);
        Function0 open = new ActionRunner(context, location, params, messageSink, (byte) 4);
        button(open, "jobFolder", StringResources.format(R.string.job_folder, new Object[]{folders}, composer), composer);
    }

    /** The error of a subtitle that could not be joined, with a Copy button (TaskRunner kind 16, labelled with the job's title). */
    public static void subtitleError(String title, Formatter2 error, Composer composer, int changed) {
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        TextView2.text(error.format(), TestTagKt.testTag(Modifier.Companion, "subtitleError"), Preconditions.colors(composer).error, 0L, null, 0L,
                null, 0L, 0, false, 0, 0, Preconditions.typography(composer).bodySmall, composer, 0, 0, 131064);
        button(new TaskRunner(context, error, title, (byte) 16), "subtitleErrorCopy", StringResources.getString(R.string.job_copy, composer), composer);
    }

    /**
     * The buttons of a job that is queued, running or paused (pause or resume, cancel: ActionCoroutine variant 2), or done
     * with its file (open, share, and upload to the cloud; an account that can't use the cloud gets the prompt instead).
     */
    public static void jobActions(Job job, ViewScope viewScope, CloudUploader uploader, AccountState accountState, FileCategory fileCategory,
            Function0 showPrompt, Composer composer, int changed) {
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        DownloadStatus2 status = job.status;
        Function3<Object, Composer, Integer, Unit> buttons = (row, rowComposer, rowChanged) -> {
            if (status == DownloadStatus2.COMPLETED) {
                rowComposer.startReplaceGroup(-1622520771);
                Uri file = Uri.parse(job.fileUri);
                Function0<Unit> open = () -> {
                    String type = context.getContentResolver().getType(file);
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(file, type != null ? type : "video/*")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (ActivityNotFoundException e) {
                        FilesScreen.logger.log(LogLevel.WARNING, "No app opens the file", Collections.singletonMap("jobId", job.id));
                    }
                    return Unit.INSTANCE;
                };
                button(open, "jobOpen", StringResources.getString(R.string.job_open, rowComposer), rowComposer);
                button(new TaskRunner(context, file, job.title, (byte) 0), "jobShare", StringResources.getString(R.string.job_share, rowComposer), rowComposer);
                if (!accountState.uploading.containsKey(job.id)) {
                    rowComposer.startReplaceGroup(-1622507290);
                    boolean cloud = accountState.isSignedIn && accountState.isPro() && accountState.block == null;
                    Function0<Unit> upload = () -> {
                        if (cloud) {
                            uploader.startUpload(job);
                        } else {
                            showPrompt.invoke();
                        }
                        return Unit.INSTANCE;
                    };
                    button(upload, "jobUpload", StringResources.getString(R.string.job_upload, rowComposer), rowComposer);
                    rowComposer.endReplaceGroup();
                } else {
                    rowComposer.startReplaceGroup(-1622497512);
                    rowComposer.endReplaceGroup();
                }
                rowComposer.endReplaceGroup();
            } else {
                rowComposer.startReplaceGroup(-1622494021);
                if (status == DownloadStatus2.PAUSED) {
                    button(action(viewScope, job, JobAction.RESUME), "jobResume", StringResources.getString(R.string.job_resume, rowComposer), rowComposer);
                } else if (status != DownloadStatus2.PROCESSING) {
                    button(action(viewScope, job, JobAction.PAUSE), "jobPause", StringResources.getString(R.string.job_pause, rowComposer), rowComposer);
                }
                button(action(viewScope, job, JobAction.CANCEL), "jobCancel", StringResources.getString(R.string.job_cancel, rowComposer), rowComposer);
                rowComposer.endReplaceGroup();
            }
            return Unit.INSTANCE;
        };
        LayoutUtils.flowRow(null, null, null, null, 0, 0, ComposeStrings.rememberLambda(-1622489260, buttons, composer), composer, 1572864, 63);
    }

    /** The job action as a click: ActionCoroutine variant 2 stores the status JobActions.runJob gives and refreshes the downloads. */
    static Function0<Unit> action(ViewScope viewScope, Job job, JobAction action) {
        return () -> {
            Launcher.launch(viewScope.scope, null, null, new ActionCoroutine(viewScope, job.id, NOTHING, action, null, (byte) 2), 3);
            return Unit.INSTANCE;
        };
    }

    /** A TextButton tagged tag, labelled label. */
    static void button(Function0 onClick, String tag, String label, Composer composer) {
        Function3<RowScope, Composer, Integer, Unit> content = (row, inner, changed) -> {
            TextView2.text(label, Modifier.Companion, inner, 0);
            return Unit.INSTANCE;
        };
        IconButtonPanel.textButton(onClick, TestTagKt.testTag(Modifier.Companion, tag), false, null, null, null,
                ComposeStrings.rememberLambda(-1622482377, content, composer), composer, 0, 508);
    }
}
