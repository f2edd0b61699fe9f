/*
 * Immutable value holding eight long fields: four microsecond times, a byte offset and length, and
 * a frame offset and count. equals and hashCode both cover every field.
 */
package unnamed;

public final class PlaybackWindow {
    public final long startMicros;
    public final long endMicros;
    public final long cursorMicros;
    public final long durationMicros;
    public final long byteOffset;
    public final long byteLength;
    public final long frameOffset;
    public final long frameCount;

    public PlaybackWindow(long startMicros, long endMicros, long cursorMicros, long durationMicros, long byteOffset, long byteLength, long frameOffset, long frameCount) {
        this.startMicros = startMicros;
        this.endMicros = endMicros;
        this.cursorMicros = cursorMicros;
        this.durationMicros = durationMicros;
        this.byteOffset = byteOffset;
        this.byteLength = byteLength;
        this.frameOffset = frameOffset;
        this.frameCount = frameCount;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        } else {
            if(other != null && other instanceof PlaybackWindow) {
                PlaybackWindow that = (PlaybackWindow) other;
                long otherStart = that.startMicros;
                int unspecified = 0;
                // All eight fields must match, and LongEquality.equal decides each pair.
                return LongEquality.equal(this.startMicros, otherStart) && LongEquality.equal(this.endMicros, that.endMicros) && LongEquality.equal(this.cursorMicros, that.cursorMicros) && LongEquality.equal(this.durationMicros, that.durationMicros) && LongEquality.equal(this.byteOffset, that.byteOffset) && LongEquality.equal(this.byteLength, that.byteLength) && LongEquality.equal(this.frameOffset, that.frameOffset) && LongEquality.equal(this.frameCount, that.frameCount);
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        int unspecified = 0;
        // The hash starts as startMicros' hash times 31, and each middle field is passed through
        // HashMixer.mix with 31. frameCount's hash is added last without a multiply, so the order
        // of the fields affects the result.
        int hash = Long.hashCode(this.startMicros) * 31;
        hash = HashMixer.mix(this.endMicros, hash, 31);
        hash = HashMixer.mix(this.cursorMicros, hash, 31);
        hash = HashMixer.mix(this.durationMicros, hash, 31);
        hash = HashMixer.mix(this.byteOffset, hash, 31);
        hash = HashMixer.mix(this.byteLength, hash, 31);
        hash = HashMixer.mix(this.frameOffset, hash, 31);
        return Long.hashCode(this.frameCount) + hash;
    }

}
