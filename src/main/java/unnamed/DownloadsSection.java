// The main screen's downloads section: the download manager's jobs, newest first, each a card with its title, status and progress.
package unnamed;

import android.content.Context;
import android.text.format.Formatter;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.CardKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import dev.pridara.videodownloader.App;
import dev.pridara.videodownloader.R;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class DownloadsSection {
    private DownloadsSection() {
    }

    /** The section: a scrolling column of job cards, or a line saying there are none. */
    public static void show(App app, Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(-1187421502);
        int dirty = changed | (composer.changedInstance(app) ? 4 : 2) | (composer.changed(modifier) ? 32 : 16);
        if ((dirty & 19) != 18 || !composer.getSkipping()) {
            @SuppressWarnings("unchecked")
            List<Job> all = (List<Job>) Preconditions.collectAsState(ViewScope.of(app).items, composer).getValue();
            List<Job> jobs = newestFirst(all);
            Function3<ColumnScope, Composer, Integer, Unit> content = (column, columnComposer, columnChanged) -> {
                if (jobs.isEmpty()) {
                    columnComposer.startReplaceGroup(-1187409710);
                    TextView2.text(StringResources.getString(R.string.downloads_empty, columnComposer), TestTagKt.testTag(Modifier.Companion, "downloadsEmpty"),
                            columnComposer, 48);
                    columnComposer.endReplaceGroup();
                } else {
                    columnComposer.startReplaceGroup(-1187403315);
                    for (Job job : jobs) {
                        // Keyed by the job id, so a card keeps its place in the slot table when jobs come and go.
                        columnComposer.startMovableGroup(-1187400011, job.id);
                        jobCard(app, job, columnComposer);
                        columnComposer.endMovableGroup();
                    }
                    columnComposer.endReplaceGroup();
                }
                return Unit.INSTANCE;
            };
            ScrollState scroll = ScrollKt.rememberScrollState(0, composer, 0, 1);
            Modifier list = Paddings.padding(ScrollKt.verticalScroll(SizeKt.fillMaxSize(modifier, 1.0F), scroll, true, null, false), 8.0F);
            ColumnKt.Column(TestTagKt.testTag(list, "downloads"), Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(),
                    ComposeStrings.rememberLambda(-1187390427, content, composer), composer, 3072, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((restartComposer, ignored) -> {
                show(app, modifier, restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /** The jobs the list shows: those not deleted, the newest first. */
    static List<Job> newestFirst(List<Job> all) {
        List<Job> shown = new ArrayList<>();
        for (Job job : all) {
            if (job.deletedAt == null) {
                shown.add(job);
            }
        }
        shown.sort(Comparator.comparingLong((Job job) -> job.createdAt).reversed());
        return shown;
    }

    /** One job: its title, its status line and, while it is not finished, a progress bar. */
    private static void jobCard(Context context, Job job, Composer composer) {
        String status = statusLine(context, job);
        boolean showProgress = !job.status.isFinished();
        Function3<ColumnScope, Composer, Integer, Unit> content = (column, cardComposer, cardChanged) -> {
            Function3<ColumnScope, Composer, Integer, Unit> lines = (inner, lineComposer, lineChanged) -> {
                TextView2.text(job.title, TestTagKt.testTag(Modifier.Companion, "jobTitle"), lineComposer, 48);
                TextView2.text(status, TestTagKt.testTag(Modifier.Companion, "jobStatus"), lineComposer, 48);
                if (showProgress) {
                    lineComposer.startReplaceGroup(-1187361290);
                    Function0<Float> progress = () -> (float) job.progress;
                    ProgressIndicator.linear(progress, SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 0L, 0L, 0, 0.0F, null,
                            lineComposer, 0, 124);
                    lineComposer.endReplaceGroup();
                } else {
                    lineComposer.startReplaceGroup(-1187352004);
                    lineComposer.endReplaceGroup();
                }
                return Unit.INSTANCE;
            };
            ColumnKt.Column(Paddings.padding(Modifier.Companion, 12.0F), Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(),
                    ComposeStrings.rememberLambda(-1187370013, lines, cardComposer), cardComposer, 3072, 0);
            return Unit.INSTANCE;
        };
        Modifier card = TestTagKt.testTag(Paddings.padding(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 4.0F), "jobCard");
        CardKt.Card(card, null, null, null, null, ComposeStrings.rememberLambda(-1187380166, content, composer), composer, 196608, 30);
    }

    /** The status, then the progress in percent, the size so far (of the whole when known) and the error of a failed job. */
    static String statusLine(Context context, Job job) {
        List<String> parts = new ArrayList<>();
        parts.add(DownloadStatus2.getLocalizedLabel(job.status));
        if (job.progress > 0.0 && !job.status.isFinished()) {
            parts.add((int) (job.progress * 100.0) + " %");
        }
        if (job.bytesDownloaded > 0L) {
            String size = Formatter.formatShortFileSize(context, job.bytesDownloaded);
            if (job.totalBytes != null) {
                size = context.getString(R.string.job_size_of, size, Formatter.formatShortFileSize(context, job.totalBytes));
            }
            parts.add(size);
        }
        if (job.status == DownloadStatus2.FAILED && job.error != null) {
            parts.add(job.error);
        }
        return String.join(" · ", parts);
    }
}
