/*
 * Parses a static DASH manifest with one video and one audio adaptation set, then checks the
 * parsed representations, the HLS media playlist built from the video one, the per-representation
 * URL and the null result for non-DASH text. The video set uses a set-level SegmentTemplate with a
 * SegmentTimeline, while the audio template is a fixed-duration one inside its Representation.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A DASH manifest gives its video and audio representations, each as an HLS playlist of its segments. */
@RunWith(RobolectricTestRunner.class)
public class DashParserTest {
    private static final String MPD = "<?xml version=\"1.0\"?>\n"
            + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" mediaPresentationDuration=\"PT10S\">\n"
            + " <Period><BaseURL>media/</BaseURL>\n"
            + "  <AdaptationSet contentType=\"video\" codecs=\"avc1.64001f\">\n"
            + "   <SegmentTemplate timescale=\"1000\" initialization=\"$RepresentationID$/init.mp4\" media=\"$RepresentationID$/$Number%03d$.m4s\" startNumber=\"1\">\n"
            + "    <SegmentTimeline><S t=\"0\" d=\"4000\" r=\"1\"/><S d=\"2000\"/></SegmentTimeline>\n"
            + "   </SegmentTemplate>\n"
            + "   <Representation id=\"v720\" bandwidth=\"2500000\" width=\"1280\" height=\"720\"/>\n"
            + "  </AdaptationSet>\n"
            + "  <AdaptationSet mimeType=\"audio/mp4\" lang=\"en\"><Role schemeIdUri=\"urn:mpeg:dash:role:2011\" value=\"main\"/>\n"
            + "   <Representation id=\"a1\" bandwidth=\"128000\"><SegmentTemplate duration=\"4\" media=\"a/$Number$.m4s\"/></Representation>\n"
            + "  </AdaptationSet>\n"
            + " </Period>\n"
            + "</MPD>";

    @Test
    public void parseListsRepresentationsAndBuildsPlaylists() {
        // Segment URLs resolve against the manifest's directory plus the Period's BaseURL, and the
        // manifest's query string is not carried over.
        DashAdaptationSet manifest = ((DashManifest) DashParser.parse(MPD, "https://cdn.example.com/show/main.mpd?tok=1")).content;
        DashRepresentation video = manifest.videos.get(0);
        assertEquals(Integer.valueOf(720), video.height);
        assertEquals("https://cdn.example.com/show/media/v720/init.mp4", video.initUrl);
        // The timeline gives three segments: t=0 d=4000 r=1 is two of 4 s at timescale 1000, then
        // one of 2 s, so with startNumber 1 and %03d the third is 003.
        assertEquals("https://cdn.example.com/show/media/v720/003.m4s", video.segmentUrls.get(2));
        // Ten seconds in four-second segments: three, the last one two seconds long.
        DashRepresentation audio = manifest.audios.get(0);
        assertEquals(3, audio.segmentUrls.size());
        assertEquals(2.0, audio.segmentDurations.get(2), 0.001);
        // The main value in the DASH role scheme is what sets isDefault.
        assertTrue(audio.isDefault);

        String playlist = DashParser.buildRepresentationManifest(video);
        // The playlist opens with #EXTM3U, maps the init segment, puts a three-decimal #EXTINF
        // before each URL and closes with #EXT-X-ENDLIST because the manifest is static.
        assertTrue(playlist, playlist.startsWith("#EXTM3U") && playlist.contains("#EXT-X-MAP:URI=\"https://cdn.example.com/show/media/v720/init.mp4\"")
                && playlist.contains("#EXTINF:4.000,\nhttps://cdn.example.com/show/media/v720/001.m4s") && playlist.endsWith("#EXT-X-ENDLIST\n"));
        assertTrue(HlsParser.isValidTagLine(playlist));
        // The manifest URL keeps its query, but its fragment is replaced by one naming the kind
        // and representation id.
        assertEquals("https://cdn.example.com/show/main.mpd?tok=1#vd-dash=audio:a1",
                DashParser.buildRepresentationUrl("https://cdn.example.com/show/main.mpd?tok=1#x", MediaKind.AUDIO, "a1"));
        // Non-MPD input, here an HLS header, gives null.
        assertNull(DashParser.parse("#EXTM3U\n", ""));
    }
}
