/*
 * Drives JobActions.runJob through an allowed and two refused PAUSE actions under the US and
 * Russian default locales, comparing the InvalidTransition messages. It also round-trips a failed
 * Job through JsonCodec.DEFAULT, decodes a minimal JSON to check the defaults, and expects a job
 * without its required fields to be refused.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dev.pridara.videodownloader.core.InvalidTransition;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import kotlinx.serialization.KSerializer;
import org.junit.After;
import org.junit.Test;

/** Download jobs: the state machine refuses an action the status does not allow; the job list survives its JSON. */
public class JobTransitionTest {
    /**
     * Captured when each test instance is created and restored after each test, because the tests
     * change the JVM default locale.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    /**
     * A half-done HLS job with one subtitle track. Only the status varies between calls.
     */
    private static Job job(DownloadStatus2 status) {
        JobSource source = new JobSource("https://cdn.example.com/v.m3u8", null, Collections.singletonMap("Referer", "https://example.com/"),
                Collections.emptyMap(), "UA", null, false, null, Collections.emptyList(),
                Arrays.asList(new SubtitleTrackInfo("https://cdn.example.com/de.vtt", "Deutsch", "de")));
        return new Job("j1", 1000L, JobKind.HLS, "Clip", "https://example.com/", "example.com", "1080p", null, "clip.mp4", source,
                status, 0.5, 2048L, 4096L, null, null, null, null, null, null, false, Collections.emptyList(), null);
    }

    @Test
    public void invalidActionIsRefusedInTheDeviceLanguage() {
        // PAUSE on a downloading job gives PAUSED.
        assertEquals(DownloadStatus2.PAUSED, JobActions.runJob(job(DownloadStatus2.DOWNLOADING), JobAction.PAUSE));
        Locale.setDefault(Locale.US);
        try {
            JobActions.runJob(job(DownloadStatus2.COMPLETED), JobAction.PAUSE);
            fail("a finished job cannot be paused");
        } catch (InvalidTransition e) {
            // With the US locale the message is English, naming the status's label inside an
            // opening curly quote.
            assertEquals("Cannot pause a job that is \u201cDone", e.getMessage());
        }
        Locale.setDefault(Locale.forLanguageTag("ru-RU"));
        try {
            JobActions.runJob(job(DownloadStatus2.CANCELLED), JobAction.PAUSE);
            fail("a cancelled job cannot be paused");
        } catch (InvalidTransition e) {
            // With a ru-RU default locale the same refusal comes from the Russian texts.
            assertEquals("\u041d\u0435\u043b\u044c\u0437\u044f \u00ab\u043f\u043e\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u043d\u0430 \u043f\u0430\u0443\u0437\u0443\u00bb \u0437\u0430\u0434\u0430\u043d\u0438\u0435 \u0432 \u0441\u043e\u0441\u0442\u043e\u044f\u043d\u0438\u0438 \u00ab\u041e\u0442\u043c\u0435\u043d\u0435\u043d\u043e", e.getMessage());
        }
    }

    @Test
    public void jobSurvivesTheSavedJsonAndAbsentFieldsTakeDefaults() {
        KSerializer serializer = Job.Companion.serializer();
        // A failed copy with the error "HTTP 403" and its details, so the round trip covers the
        // error fields too.
        Job failed = Job.copy(job(DownloadStatus2.FAILED), null, DownloadStatus2.FAILED, 0.0, 0L, null, null, "HTTP 403",
                new Formatter2("download", "DownloadError", "HTTP 403", null), null, null, null, null, null, 0x7FFFFF & ~0x18400);
        String text = JsonCodec.DEFAULT.encode(serializer, failed);
        // Equality after decoding shows that every field survived the JSON.
        assertEquals(failed, JsonCodec.DEFAULT.decode(serializer, text));

        // Leaves out status, progress and all list fields, so decoding has to fill them with
        // defaults.
        String minimal = "{\"id\":\"j2\",\"createdAt\":5,\"kind\":\"YTDLP\",\"title\":\"T\",\"pageUrl\":\"p\",\"site\":\"s\","
                + "\"variantLabel\":null,\"audioLabel\":null,\"fileName\":\"f\",\"source\":{\"url\":\"u\",\"audioUrl\":null,"
                + "\"headers\":{},\"capturedPlaylists\":{},\"userAgent\":\"UA\"}}";
        Job decoded = (Job) JsonCodec.DEFAULT.decode(serializer, minimal);
        assertEquals(DownloadStatus2.QUEUED, decoded.status);
        assertTrue(decoded.subtitlesMissing.isEmpty() && decoded.source.subtitles.isEmpty());
        try {
            // Without kind, title, source and the other required fields, decoding throws instead
            // of inventing values.
            JsonCodec.DEFAULT.decode(serializer, "{\"id\":\"j3\"}");
            fail("a job without its required fields is refused");
        } catch (kotlinx.serialization.SerializationException expected) {
        }
    }
}
