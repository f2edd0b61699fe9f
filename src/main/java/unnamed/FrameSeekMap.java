/*
 * Searches a stream for frame sync points by peeking. findSyncPosition scans forward one byte at a
 * time until a big-endian two-byte match to syncWord also passes FrameValidator.checkFrame, which
 * leaves a value in scratchBuffer. seek finds one sync point at the current position and a second
 * one at least max(6, minFrameSize) bytes further on. It then compares both values with the target
 * to decide whether the target lies between them, at or after the second, or before the first.
 * Only the reader's peek methods are called.
 */
package unnamed;

import java.nio.ByteOrder;

public final class FrameSeekMap implements SeekMapSource {
    public final FrameIndex index;
    public final int syncWord;
    public final SampleHolder scratchBuffer;

    public FrameSeekMap(FrameIndex index, int syncWord) {
        this.index = index;
        this.syncWord = syncWord;
        this.scratchBuffer = new SampleHolder(0);
    }

    @Override
    public final SeekResult seek(StreamReader input, long targetTime) {
        long inputPosition = input.getPosition();
        long inputLength = this.findSyncPosition(input);
        long inputOffset = input.peekPosition();
        // Jumping at least one minimum frame ahead, and never less than 6 bytes, keeps the second
        // search from matching the same frame again.
        input.skipPeek(Math.max(6, this.index.minFrameSize));
        long alternateLength = this.findSyncPosition(input);
        long alternateOffset = input.peekPosition();
        // Target between the two frames: type 0 with a time of Long.MIN_VALUE + 1 and the first
        // frame's offset. Example: first value 100, second 200 and target 150 give type 0 at
        // inputOffset.
        if(inputLength <= targetTime && alternateLength > targetTime) {
            return new SeekResult(0, -9223372036854775807L, inputOffset);
        } else {
            // At or past the second frame gives -2 with that frame's value and offset; otherwise
            // the target precedes the first frame and -1 carries the position input had on entry.
            return alternateLength <= targetTime ? new SeekResult(-2, alternateLength, alternateOffset) : new SeekResult(-1, inputLength, inputPosition);
        }
    }

    public final long findSyncPosition(StreamReader reader) {
        // The scan stops 6 bytes short of the end, so each candidate has at least that many bytes
        // behind it.
        while(reader.peekPosition() < reader.getLength() - 6L) {
            long startPosition = reader.peekPosition();

            boolean syncFound = false;
            // A fresh 17-byte buffer per candidate holds the 2 sync bytes plus up to 15 header
            // bytes.
            ByteArrayBuffer buffer = new ByteArrayBuffer(17);
            int readBytes = 0;
            reader.peekFully(0, buffer.data, 2);
            char candidate = buffer.getChar(0, ByteOrder.BIG_ENDIAN);
            if(candidate == this.syncWord) {
                byte[] bufferArray = buffer.data;
                int read;
                // Peek the rest of the header, stopping early at the end of input
                for(; readBytes < 15; readBytes += read) {
                    read = reader.peek(readBytes + 2, bufferArray, 15 - readBytes);
                    if(read == -1) {
                        break;
                    }
                }

                // The two sync bytes are added so the limit covers everything peeked; near the end
                // of input the limit can fall below 17.
                readBytes += 2;
                buffer.setLimit(readBytes);
                // The peek cursor returns to the candidate's start, so the checked bytes are not
                // consumed and skipPeek(1) below advances exactly one byte.
                reader.resetPeek();
                reader.skipPeek((int)(startPosition - reader.getPosition()));
                syncFound = FrameValidator.checkFrame(buffer, this.index, this.syncWord, this.scratchBuffer);
            } else {
                reader.resetPeek();
                reader.skipPeek((int)(startPosition - reader.getPosition()));
            }

            if(syncFound) {
                break;
            }

            // No valid frame starts here; slide one byte and test again.
            reader.skipPeek(1);
        }

        // Input ran out: the peek cursor moves to the end and the index's sampleCount is reported
        // instead of a frame value.
        if(reader.peekPosition() >= reader.getLength() - 6L) {
            reader.skipPeek((int)(reader.getLength() - reader.peekPosition()));
            return this.index.sampleCount;
        } else {
            // This is the value checkFrame stored for the frame just found.
            return this.scratchBuffer.value;
        }
    }
}
