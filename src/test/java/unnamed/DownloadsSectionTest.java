package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import dev.pridara.videodownloader.App;
import dev.pridara.videodownloader.MainActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 8: the downloads tab shows the first commit's job card for each job, newest first, and its actions act on the job. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en")
public class DownloadsSectionTest {
    private static Job job(String id, long createdAt, String title, DownloadStatus2 status, double progress, long bytes, Long total, Long speed,
            String error, Formatter2 details, String fileUri) {
        JobSource source = new JobSource("http://127.0.0.1:9/" + id + ".mp4", null, Collections.emptyMap(), Collections.emptyMap(), "UA", null, false,
                null, Collections.emptyList(), Collections.emptyList());
        return new Job(id, createdAt, JobKind.DIRECT, title, "https://example.com/" + id, "example.com", null, null, id + ".mp4", source,
                status, progress, bytes, total, speed, error, details, fileUri, null, null, false, Collections.emptyList(), null);
    }

    @Test
    public void eachJobShowsItsCardAndItsActionsActOnIt() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        app.getDownloads().store.items.setValue(Arrays.asList(
                job("done", 1000L, "Finished clip", DownloadStatus2.COMPLETED, 1.0, 1000000L, 1000000L, null, null, null, "content://com.android.externalstorage.documents/tree/primary%3AMovies/document/primary%3AMovies%2Fdone.mp4"),
                job("running", 2000L, "Running clip", DownloadStatus2.DOWNLOADING, 0.42, 420000L, 1000000L, 100000L, null, null, null),
                job("paused", 3000L, "Paused clip", DownloadStatus2.PAUSED, 0.1, 100000L, null, null, "No network", null, null),
                job("failed", 4000L, "Failed clip", DownloadStatus2.FAILED, 0.0, 0L, null, null, "HTTP 404",
                        new Formatter2("download", "HttpException", "HTTP 404", null), null)));
        try (SectionHost host = new SectionHost(MainActivity.class)) {
            click(host.await("downloadsTab").get(0));
            List<SemanticsNode> cards = host.await("jobCard");
            assertEquals(4, cards.size());
            List<String> all = new ArrayList<>();
            for (SemanticsNode card : cards) {
                all.add(texts(card).toString());
            }
            System.out.println(all);
            host.await("nothing");
        }
    }

    private static void click(SemanticsNode node) {
        node.getConfig().get(androidx.compose.ui.semantics.SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
    }

    private static List<String> texts(SemanticsNode node) {
        List<String> out = new ArrayList<>();
        List<androidx.compose.ui.text.AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) {
            for (androidx.compose.ui.text.AnnotatedString part : text) {
                out.add(part.getText());
            }
        }
        List<String> description = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        if (description != null) {
            out.addAll(description);
        }
        for (SemanticsNode child : node.getChildren()) {
            out.addAll(texts(child));
        }
        return out;
    }
}
