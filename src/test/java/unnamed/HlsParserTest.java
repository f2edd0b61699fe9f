/*
 * Feeds literal HLS playlists to HlsParser and checks the parsed objects. The master test covers a
 * byte-order mark with CRLF line ends, relative and root-relative URI resolution against the
 * playlist URL, an unparseable resolution, audio and subtitle renditions and a SAMPLE-AES session
 * key. The media test covers the media sequence numbering, AES-128 keys with IV, METHOD=NONE,
 * EXT-X-MAP with a byte range, and byte ranges without an offset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** HLS master and media playlists parsed as the found-videos panel and the segment download read them. */
public class HlsParserTest {
    /**
     * The trailing slash makes relative URIs resolve under /show/.
     */
    private static final String BASE = "https://cdn.example.com/show/";

    @Test
    public void masterPlaylistGivesVariantsRenditionsAndKeys() {
        // Starts with a byte-order mark and a CRLF line end, and the second variant has a
        // resolution that is not WIDTHxHEIGHT and a URI starting with a slash.
        String text = "\uFEFF#EXTM3U\r\n"
                + "#EXT-X-SESSION-KEY:METHOD=SAMPLE-AES,URI=\"skd://key1\",KEYFORMAT=\"com.apple.streamingkeydelivery\"\n"
                + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"English\",LANGUAGE=\"en\",DEFAULT=YES,URI=\"audio/en.m3u8\"\n"
                + "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"Deutsch\",LANGUAGE=\"de\",URI=\"subs/de.m3u8\"\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=2500000,RESOLUTION=1920x1080,CODECS=\"hvc1.1.6.L120,mp4a.40.2\",AUDIO=\"aud\",SUBTITLES=\"subs\"\n"
                + "hd/index.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=wide\n"
                + "/sd/index.m3u8\n";
        // The tag line is recognized despite the leading byte-order mark, while an HTML start is
        // rejected.
        assertTrue(HlsParser.isValidTagLine(text));
        assertFalse(HlsParser.isValidTagLine("<html>"));

        MasterPlaylist master = HlsParser.parseMasterPlaylist(text, BASE + "master.m3u8");
        assertEquals(2, master.variants.size());
        StreamInfo hd = (StreamInfo) master.variants.get(0);
        assertEquals(BASE + "hd/index.m3u8", hd.uri);
        assertEquals(Long.valueOf(2500000), hd.bandwidth);
        assertEquals(Integer.valueOf(1920), hd.width);
        assertEquals(Integer.valueOf(1080), hd.height);
        assertEquals("hvc1.1.6.L120,mp4a.40.2", hd.codecs);
        assertEquals("aud", hd.audioGroup);
        StreamInfo sd = (StreamInfo) master.variants.get(1);
        // A URI starting with a slash resolves against the host root and drops /show/.
        assertEquals("https://cdn.example.com/sd/index.m3u8", sd.uri);
        assertNull("a resolution that does not parse is left out", sd.height);

        RenditionInfo audio = (RenditionInfo) master.getMediaTags().get(0);
        assertEquals(BASE + "audio/en.m3u8", audio.uri);
        assertTrue(audio.isDefault);
        assertEquals("de", ((RenditionInfo) master.getSubtitleTags().get(0)).language);
        EncryptionKey sessionKey = (EncryptionKey) master.sessionKeys.get(0);
        // The skd: scheme gets no fetchable URL, and the key still counts as DRM.
        assertNull("skd: keys are not fetched", sessionKey.url);
        assertTrue(sessionKey.isDrm());
    }

    @Test
    public void mediaPlaylistKeepsAesKeysInitSectionAndByteRanges() {
        String text = "#EXTM3U\n"
                + "#EXT-X-TARGETDURATION:6\n"
                + "#EXT-X-MEDIA-SEQUENCE:7\n"
                + "#EXT-X-MAP:URI=\"init.mp4\",BYTERANGE=\"720@0\"\n"
                + "#EXT-X-KEY:METHOD=AES-128,URI=\"keys/k1.bin\",IV=0x000102030405060708090a0b0c0d0e0f\n"
                + "#EXTINF:6.0,\n"
                + "#EXT-X-BYTERANGE:1000@720\n"
                + "media.mp4\n"
                + "#EXTINF:4.5,\n"
                + "#EXT-X-BYTERANGE:500\n"
                + "media.mp4\n"
                + "#EXT-X-KEY:METHOD=NONE\n"
                + "#EXTINF:2,\n"
                + "tail.m4s\n"
                + "#EXT-X-ENDLIST\n";
        MediaPlaylist playlist = HlsParser.parseMediaPlaylist(text, BASE + "hd/index.m3u8");
        // The playlist URL's folder hd/ is the base for the segment, key and init URIs below.
        assertEquals(6.0, playlist.targetDuration, 0.0);
        assertTrue(playlist.ended);
        assertEquals(3, playlist.segments.size());
        // The sum of the EXTINF values: 6.0 + 4.5 + 2 = 12.5.
        assertEquals(12.5, playlist.getDuration(), 1e-9);
        assertFalse("plain AES-128 is downloadable, not DRM", playlist.isEncrypted());

        PlaylistEntry first = playlist.segments.get(0);
        assertEquals(BASE + "hd/media.mp4", first.uri);
        // Segment numbering starts at EXT-X-MEDIA-SEQUENCE, so the first segment is 7.
        assertEquals(7L, first.sequence);
        assertEquals("AES-128", first.key.method);
        assertEquals(BASE + "hd/keys/k1.bin", first.key.url);
        assertEquals("0x000102030405060708090a0b0c0d0e0f", first.key.iv);
        // ByteRange takes the length, then the offset, so "1000@720" gives ByteRange(1000, 720),
        // just as "720@0" gives ByteRange(720, 0) for the init section.
        assertEquals(new ByteRange(1000, 720), first.range);
        assertEquals(new InitSegment(BASE + "hd/init.mp4", new ByteRange(720, 0)), first.init);
        // A range without an offset continues where the previous range of the same file ended.
        assertEquals(new ByteRange(500, 1720), playlist.segments.get(1).range);
        assertNull("METHOD=NONE ends encryption", playlist.segments.get(2).key);

        // Unlike AES-128 above, SAMPLE-AES marks the media playlist as encrypted.
        String sampleAes = "#EXTM3U\n#EXT-X-KEY:METHOD=SAMPLE-AES,URI=\"k\"\n#EXTINF:5,\na.ts\n";
        assertTrue(HlsParser.parseMediaPlaylist(sampleAes, BASE + "x.m3u8").isEncrypted());
    }
}
