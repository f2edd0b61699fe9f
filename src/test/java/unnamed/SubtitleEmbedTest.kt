/*
 * Builds a minimal audio-only MP4 by hand, has writeTrackMetadata add the audio language and an
 * English subtitle track made from two WebVTT cues, then checks the result in two ways.
 * EqualityPolicy.readTrackInfos must report both tracks. The test also walks the file's boxes
 * itself to read each subtitle sample's text and duration and the new track's mdhd language. box
 * and ints produce the bytes, and find locates boxes by path.
 */
package unnamed

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** WebVTT cues written into an MP4 by the app's track writer read back from the file's boxes; the audio track gets its language. */
@RunWith(RobolectricTestRunner::class)
class SubtitleEmbedTest {
    @get:Rule
    val dir = TemporaryFolder()

    /**
     * Produces one MP4 box: a 4-byte big-endian size that counts the 8-byte header plus the
     * payload, the 4-character type, then the parts joined; for example, the 16-byte mdat payload
     * becomes a 24-byte box.
     */
    private fun box(type: String, vararg parts: ByteArray): ByteArray {
        val payload = parts.fold(ByteArray(0)) { all, part -> all + part }
        return ByteBuffer.allocate(8).putInt(payload.size + 8).put(type.toByteArray()).array() + payload
    }

    /**
     * Writes each value as a 4-byte big-endian int, so ints(0, 0) is eight zero bytes.
     */
    private fun ints(vararg values: Int): ByteArray {
        val out = ByteArrayOutputStream()
        DataOutputStream(out).apply { values.forEach { writeInt(it) } }
        return out.toByteArray()
    }

    /** A muxed file with one audio track: ftyp, mdat, then moov (mvhd, trak with tkhd, mdia: mdhd, hdlr "soun"). */
    private fun audioOnlyMp4(file: File) {
        val mvhd = box("mvhd", ints(0, 0, 0, 1000, 5000) + ByteArray(80) + ints(2))
        val tkhd = box("tkhd", ints(3, 0, 0, 1, 0, 5000) + ByteArray(68))
        val mdhd = box("mdhd", ints(0, 0, 0, 44100, 220500) + byteArrayOf(0x55, 0xc4.toByte(), 0, 0))
        val hdlr = box("hdlr", ints(0, 0) + "soun".toByteArray() + ints(0, 0, 0) + byteArrayOf(0))
        val moov = box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr)))
        // The moov box comes last, after mdat, and the audio trak has no minf, so it carries no
        // sample table.
        file.writeBytes(box("ftyp", "isom".toByteArray(), ints(0)) + box("mdat", ByteArray(16)) + moov)
    }

    /** The payloads of the boxes on [path] (e.g. moov/trak) found in [data] between [from] and [to]. */
    private fun find(data: ByteArray, path: List<String>, from: Int = 0, to: Int = data.size): List<IntRange> {
        val found = ArrayList<IntRange>()
        var at = from
        // Stops when fewer than 8 bytes remain, the size of a box header.
        while (at + 8 <= to) {
            val size = ByteBuffer.wrap(data, at, 4).int
            val type = String(data, at + 4, 4)
            if (type == path[0]) {
                // A match on the last path element yields its payload range with the header
                // skipped; otherwise the search recurses into that payload with the rest of the
                // path. Matches at every level are collected, so a path through moov/trak finds
                // the boxes of every trak.
                found += if (path.size == 1) listOf(at + 8 until at + size) else find(data, path.drop(1), at + 8, at + size)
            }
            // Moves to the next sibling box by its declared size.
            at += size
        }
        return found
    }

    @Test
    fun cuesReadBackFromTheWrittenTrack() {
        val file = dir.newFile("joined.mp4")
        audioOnlyMp4(file)
        val cues = WebvttUtil.collectCues(listOf("WEBVTT\n\n00:00.500 --> 00:01.500\n<b>Hello</b> &amp; bye\n\n00:02.000 --> 00:03.000\nSecond\n"))
        // One audio track info for the file's single audio track, and one subtitle track paired
        // with the collected cues.
        writeTrackMetadata(file, listOf(AudioTrackInfo("rus", true)), listOf(Pair(SubtitleTrackInfo(null, "English", "en"), cues)), Logger2(emptyMap(), "test"))

        val tracks = EqualityPolicy.readTrackInfos(file)
        // The subtitle track is added after the audio track, with handler sbtl and track id 2.
        assertEquals(listOf("soun", "sbtl"), tracks.map { (it as TrackInfo).handler })
        assertEquals("rus", (tracks[0] as TrackInfo).language)
        assertEquals(2L, (tracks[1] as TrackInfo).id)

        val data = file.readBytes()
        val stbl = listOf("moov", "trak", "mdia", "minf", "stbl")
        // Index 0 is the subtitle trak's table, because the hand-built audio trak has no stbl.
        val stsz = find(data, stbl + "stsz")[0]
        val stco = find(data, stbl + "stco")[0]
        val stts = find(data, stbl + "stts")[0]
        // stsz's payload holds version and flags, then the default sample size, then the count at
        // +8, with per-sample sizes from +12; stco's first chunk offset is at +8, after version,
        // flags and the entry count.
        val count = ByteBuffer.wrap(data, stsz.first + 8, 4).int
        // Samples are read back to back from the first chunk offset, each advanced by its stsz
        // size.
        var offset = ByteBuffer.wrap(data, stco.first + 8, 4).int
        val samples = (0 until count).map { i ->
            val size = ByteBuffer.wrap(data, stsz.first + 12 + 4 * i, 4).int
            // Each sample is a 16-bit big-endian length followed by that many bytes of UTF-8 text.
            val length = ByteBuffer.wrap(data, offset, 2).short.toInt()
            val text = String(data, offset + 2, length, Charsets.UTF_8)
            // Takes the delta of the i-th stts entry, so the check relies on one stts entry per
            // sample.
            val duration = ByteBuffer.wrap(data, stts.first + 8 + 8 * i + 4, 4).int
            offset += size
            text to duration
        }
        // Gaps are empty samples: 0-500 ms nothing, then the first cue, a gap, the second cue.
        assertEquals(listOf("" to 500, "Hello & bye" to 1000, "" to 500, "Second" to 1000), samples)
        // Index 1 is the second trak's mdhd, the subtitle track; index 0 belongs to the audio
        // track.
        val mdhd = find(data, listOf("moov", "trak", "mdia", "mdhd"))[1]
        // In a version-0 mdhd the language follows version and flags, the creation and
        // modification times, the timescale and the duration, 20 bytes in all.
        assertEquals(EqualityPolicy.packLanguageCode("eng"), ByteBuffer.wrap(data, mdhd.first + 20, 2).short.toInt())
    }
}
