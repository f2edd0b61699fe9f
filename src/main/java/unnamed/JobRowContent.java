// The job card's last row (JobItemContent's FlowRow, kind 2): retry a failed or cancelled job (ActionCoroutine variant 2),
// stop or restart its cloud upload (CloudUploader), and the overflow menu with Delete (TaskRunner kind 14).
package unnamed;

import android.net.Uri;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.MoreVertKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import dev.pridara.videodownloader.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The row calls invoke with its scope, its composer and its changed flags.
 */
public final class JobRowContent implements Function3<Object, Composer, Integer, Unit> {
    public final Job job;
    public final ViewScope viewScope;
    public final Uri folderUri;
    public final String cloudResult;
    public final AccountState accountState;
    public final CloudUploader uploader;
    /** The overflow menu's open flag. */
    public final MutableState menuState;
    public final byte kind;

    public JobRowContent(Job job, ViewScope viewScope, Uri folderUri, String cloudResult, AccountState accountState, CloudUploader uploader,
            MutableState menuState, byte kind) {
        this.job = job;
        this.viewScope = viewScope;
        this.folderUri = folderUri;
        this.cloudResult = cloudResult;
        this.accountState = accountState;
        this.uploader = uploader;
        this.menuState = menuState;
        this.kind = kind;
    }

    /**
     * Status and id are read once per composition, so each click lambda built below acts on the
     * job as it stood when the row was composed.
     */
    @Override
    public Unit invoke(Object row, Composer composer, Integer changed) {
        DownloadStatus2 status = job.status;
        String id = job.id;
        // Retry appears only for FAILED or CANCELLED, the two statuses JobActions.runJob moves to
        // QUEUED under START; for any other status that call would throw InvalidTransition.
        if (status == DownloadStatus2.FAILED || status == DownloadStatus2.CANCELLED) {
            // Every branch opens a replace group with its own key, even the empty one, so Compose
            // can tell the branches apart when the status changes between recompositions.
            composer.startReplaceGroup(-1980722118);
            JobItemParts.button(JobItemParts.action(viewScope, job, JobAction.START), "jobRetry", StringResources.getString(R.string.job_retry, composer),
                    composer);
            composer.endReplaceGroup();
        } else {
            // The empty group keeps the group structure the same whichever branch runs.
            composer.startReplaceGroup(-1980716049);
            composer.endReplaceGroup();
        }
        // These checks exclude each other: an upload in progress shows Stop, else a stored upload
        // error shows Restart, else no upload button; an id in both maps gets only Stop.
        if (accountState.uploading.containsKey(id)) {
            composer.startReplaceGroup(-1980712577);
            Function0<Unit> stop = () -> {
                uploader.stopUpload(id);
                return Unit.INSTANCE;
            };
            JobItemParts.button(stop, "jobUploadStop", StringResources.getString(R.string.job_upload_stop, composer), composer);
            composer.endReplaceGroup();
        } else if (accountState.uploadErrors.containsKey(id)) {
            composer.startReplaceGroup(-1980706342);
            Function0<Unit> restart = () -> {
                uploader.restartUpload(id);
                return Unit.INSTANCE;
            };
            JobItemParts.button(restart, "jobUploadRestart", StringResources.getString(R.string.job_upload_restart, composer), composer);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-1980701104);
            composer.endReplaceGroup();
        }
        // The menu: its button opens or closes it; open, it offers Delete, which closes it and deletes the job and its files.
        boolean open = (Boolean) menuState.getValue();
        // The toggle reads the state at click time rather than the captured open value, so two
        // quick clicks flip it twice and leave the menu as it was.
        Function0<Unit> toggle = () -> {
            menuState.setValue(!(Boolean) menuState.getValue());
            return Unit.INSTANCE;
        };
        // The label is resolved here with the outer composer and captured, so the icon lambda only
        // hands it on as the icon's content description.
        String more = StringResources.getString(R.string.job_more, composer);
        Function2<Composer, Integer, Unit> icon = (iconComposer, iconChanged) -> {
            IconView.icon(MoreVertKt.getMoreVert(Icons.Filled.INSTANCE), more, iconComposer, 0);
            return Unit.INSTANCE;
        };
        IconButtonPanel.iconButton(toggle, TestTagKt.testTag(Modifier.Companion, "jobMore"), true, null, null,
                ComposeStrings.rememberLambda(-1980693211, icon, composer), composer, 0, 28);
        // The open value was read before the button, so after a toggle the Delete button shows or
        // hides on the recomposition that the state write schedules.
        if (open) {
            composer.startReplaceGroup(-1980688436);
            // The menu's state goes to TaskRunner kind 14 along with the view scope and the job.
            JobItemParts.button(new TaskRunner(viewScope, job, menuState, (byte) 14), "jobDelete", StringResources.getString(R.string.job_delete, composer),
                    composer);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-1980684215);
            composer.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}
