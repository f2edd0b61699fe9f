package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.compose.ui.Modifier;
import dev.pridara.videodownloader.App;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 8: the downloads section shows a card for each job of App.downloads, the newest first, with its status and progress. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en")
public class DownloadsSectionTest {
    private static Job job(String id, long createdAt, String title, DownloadStatus2 status, double progress, Long deletedAt) {
        JobSource source = new JobSource("https://cdn.example.com/" + id + ".mp4", null, Collections.emptyMap(), Collections.emptyMap(), "UA", null, false,
                null, Collections.emptyList(), Collections.emptyList());
        return new Job(id, createdAt, JobKind.DIRECT, title, "https://example.com/", "example.com", null, null, id + ".mp4", source,
                status, progress, 0L, null, null, null, null, null, deletedAt, null, false, Collections.emptyList(), null);
    }

    @Test
    public void showsACardPerJobNewestFirst() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        app.getDownloads().store.items.setValue(Arrays.asList(
                job("old", 1000L, "Older clip", DownloadStatus2.DOWNLOADING, 0.42, null),
                job("new", 2000L, "Newer clip", DownloadStatus2.PAUSED, 0.0, null),
                job("gone", 3000L, "Deleted clip", DownloadStatus2.COMPLETED, 1.0, 3500L)));
        try (SectionHost host = new SectionHost((composer, changed) -> {
            DownloadsSection.show(app, Modifier.Companion, composer, 0);
            return Unit.INSTANCE;
        })) {
            host.await("jobCard");
            List<String> titles = new ArrayList<>();
            host.await("jobTitle").forEach(node -> titles.add(SectionHost.text(node)));
            List<String> statuses = new ArrayList<>();
            host.await("jobStatus").forEach(node -> statuses.add(SectionHost.text(node)));
            assertEquals(Arrays.asList("Newer clip", "Older clip"), titles);
            assertEquals(Arrays.asList("Paused", "Downloading · 42 %"), statuses);
        }
    }
}
