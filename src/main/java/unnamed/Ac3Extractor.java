/*
 * Detects and extracts AC-3 audio. sniff peeks past any leading ID3 tags, then needs four
 * back-to-back sync frames within 8192 bytes of the tag end. init creates the track through the
 * shared Ac3Reader and declares the stream unseekable. read feeds raw chunks into that reader. The
 * scratch buffer and the started flag are shared across read calls, and seek clears started so the
 * next read signals a new packet first.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.Ac3Util;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.ts.Ac3Reader;
import androidx.media3.extractor.ts.TsPayloadReader;
import java.io.IOException;

/** Extracts data from AC-3 bitstreams. */
public final class Ac3Extractor implements Extractor {

  /**
   * Reused by each read call; its backing array holds 2786 bytes, which is exactly what read asks
   * the input for.
   */
  public final ParsableByteArray scratch;
  public final Ac3Reader reader;

  /**
   * False after construction and after each seek, so packetStarted runs once before the first
   * consume of each span.
   */
  public boolean started;

  /** Constructs a new {@link Ac3Extractor}. */
  public Ac3Extractor() {
    reader = new Ac3Reader();
    scratch = new ParsableByteArray(2786);
  }

  @Override
  public final boolean sniff(ExtractorInput input) throws IOException {
    // A local 10-byte buffer, separate from the field, so sniffing never touches the read-side
    // scratch; frame checks use only its first 6 bytes.
    ParsableByteArray scratch = new ParsableByteArray(10);
    int startPos = 0;
    // Skip any leading ID3 tags (magic 0x494433).
    while (true) {
      ExtractorInput ext = (ExtractorInput) input;
      ext.peekFully(scratch.getData(), /* offset= */ 0, /* length= */ 10, /* allowEndOfInput= */ false);
      scratch.setPosition(0);
      if (scratch.readUnsignedInt24() != 4801587) {
        break;
      }
      // Skips the version and flags bytes so the next four bytes are the synchsafe tag size.
      scratch.skipBytes(3);
      int length = scratch.readSynchSafeInt();
      // A tag spans its 10-byte header plus the payload length, e.g. a length of 1000 moves
      // startPos forward by 1010.
      startPos += 10 + length;
      // The peek is already past the 10-byte header, so only the payload length is skipped here.
      ext.advancePeekPosition(length, /* allowEndOfInput= */ false);
    }
    ((ExtractorInput) input).resetPeekPosition();
    ((ExtractorInput) input).advancePeekPosition(startPos, false);

    // Look for four consecutive frames starting with the sync word 0x0B77,
    // within 8192 bytes of the start position.
    int headerPosition = startPos;
    int validFramesCount = 0;
    while (true) {
      ((ExtractorInput) input)
          .peekFully(scratch.getData(), 0, 6, false);
      scratch.setPosition(0);
      if (scratch.readUnsignedShort() != 2935) {
        // Any miss resets the run, so the four frames counted must be consecutive.
        validFramesCount = 0;
        ((ExtractorInput) input).resetPeekPosition();
        headerPosition++;
        // Gives up once 8192 candidate offsets past startPos have failed.
        if (headerPosition - startPos >= 8192) {
          return false;
        }
        ((ExtractorInput) input).advancePeekPosition(headerPosition, false);
      } else {
        validFramesCount++;
        // The fourth sync word is accepted without parsing its size.
        if (validFramesCount >= 4) {
          return true;
        }
        byte[] bytesToPeek = scratch.getData();
        // Frame size from the peeked header, or -1 if it cannot be read.
        int frameSize;
        if (bytesToPeek.length < 6) {
          frameSize = -1;
        } else if ((bytesToPeek[5] & 0xf8) >> 3 > 10) {
          // The size is an 11-bit field from the low 3 bits of byte 2 and all of byte 3, plus 1,
          // times 2. For example, bytes 0x01 and 0x7F give (383 + 1) * 2 = 768 bytes.
          frameSize =
              ((((bytesToPeek[2] & 7) << 8) | (bytesToPeek[3] & 0xff)) + 1) * 2;
        } else {
          byte fscod = bytesToPeek[4];
          frameSize = Ac3Util.parseAc3SyncframeSize(bytesToPeek);
        }

        // An unparseable frame size ends the sniff as not AC-3, rather than resuming the byte
        // scan.
        if (frameSize == -1) {
          return false;
        }
        ((ExtractorInput) input).advancePeekPosition(frameSize - 6, false);
      }
    }
  }

  @Override
  public final void init(ExtractorOutput output) {
    TsPayloadReader.TrackIdGenerator trackOutput = new TsPayloadReader.TrackIdGenerator(0, 1);
    reader.createTracks(output, trackOutput);
    output.endTracks();
    // The duration passed is Long.MIN_VALUE + 1.
    output.seekMap(new SeekMap.Unseekable(-9223372036854775807L));
  }

  @Override
  public final void seek(long position, long timeUs) {
    // Clearing started makes the next read call packetStarted again after the reader is reset.
    started = false;
    reader.seek();
  }

  @Override
  public final void release() {
    // do nothing
  }

  @Override
  public final int read(ExtractorInput input, PositionHolder output)
      throws IOException {
    // A -1 return is passed on as end of input; every successful read returns 0 so the caller
    // keeps reading.
    int bytesRead = input.read(scratch.getData(), /* offset= */ 0, 2786);
    if (bytesRead == -1) {
      return -1;
    }
    scratch.setPosition(0);
    // The limit bounds consume to the bytes read this call, so stale bytes from an earlier, longer
    // read are ignored.
    scratch.setLimit(bytesRead);
    if (!started) {
      reader.packetStarted(0L, TsPayloadReader.FLAG_DATA_ALIGNMENT_INDICATOR);
      started = true;
    }
    reader.consume(scratch);
    return 0;
  }

}
