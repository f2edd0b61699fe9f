/*
 * Exercises the MediaFormatUtils helpers behind the found-videos list. It classifies captured
 * requests as HLS or DASH by URL extension or MIME type, builds quality labels from height,
 * bitrate and codec with English texts, and reorders and titles candidates so that trailers come
 * last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

/** The rules the found-videos list is built with: which captured requests are HLS or DASH, quality labels, numbered titles. */
public class MediaFormatUtilsTest {
    /**
     * Supplies the English words, such as "Auto", "video" and "trailer", that the labels are built
     * from.
     */
    private static final MultiAdapter EN = new MultiAdapter(Language.EN);

    @Test
    public void classifiesCapturedRequests() {
        // The extension is matched in upper case too, and the query string after it is ignored.
        assertTrue(MediaFormatUtils.isHlsSource(new ManifestLine("https://cdn.test/v/Master.M3U8?token=1")));
        // The MIME type alone makes a request DASH, without any extension.
        assertTrue(MediaFormatUtils.isDashSource(new ManifestLine("https://cdn.test/v/stream", null, null, null, 0.0, null,
                "application/dash+xml")));
        // ".m3u8" only inside the query and a video/mp4 type make it neither HLS nor DASH.
        ManifestLine file = new ManifestLine("https://cdn.test/v/clip.mp4?x=.m3u8", null, null, null, 0.0, null, "video/mp4");
        assertFalse(MediaFormatUtils.isHlsSource(file));
        assertFalse(MediaFormatUtils.isDashSource(file));
    }

    @Test
    public void labelsQualities() {
        // Height, bitrate in Mbps (2,500,000 gives 2.5) and the codec family named from hvc1,
        // joined with middle dots.
        assertEquals("1080p \u00b7 2.5 Mbps \u00b7 HEVC",
                MediaFormatUtils.buildQualityLabel(1080, 2_500_000L, "hvc1.1.6.L120.90,mp4a.40.2", EN));
        // The avc1 codec adds nothing to the label, and without a bitrate only the height is left.
        assertEquals("720p", MediaFormatUtils.buildQualityLabel(720, null, "avc1.64001f", EN));
        // With nothing known, the label is "Auto".
        assertEquals("Auto", MediaFormatUtils.buildQualityLabel(null, null, null, EN));
    }

    @Test
    public void numbersVideosAndPutsTrailersLast() {
        ArrayList<VideoCandidate> found = new ArrayList<>(Arrays.asList(
                candidate("trailer", true), candidate("a", false), candidate("b", false)));
        // The trailer moves to the end and the rest are numbered in their order after the page
        // title: a gets video 1 and b video 2.
        ArrayList<?> labeled = MediaFormatUtils.addTrailerLabels(found, "Page", EN);
        assertEquals(Arrays.asList("Page \u2014 video 1", "Page \u2014 video 2", "Page (trailer)"),
                Arrays.asList(title(labeled, 0), title(labeled, 1), title(labeled, 2)));
        assertEquals("a", ((VideoCandidate) labeled.get(0)).id);
    }

    private static String title(ArrayList<?> list, int index) {
        return ((VideoCandidate) list.get(index)).title;
    }

    private static VideoCandidate candidate(String id, boolean trailer) {
        return new VideoCandidate(id, "", StreamType.DIRECT, "https://cdn.test/" + id + ".mp4", Collections.emptyMap(),
                Collections.emptyMap(), Collections.emptyList(), Collections.emptyList(), null, null, trailer, false,
                Collections.emptyList());
    }
}
