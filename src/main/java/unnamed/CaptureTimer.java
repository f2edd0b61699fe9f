// The mark of the last page change the browser toolbar was shown for (BackgroundJob kind 5 sets it); PxSize adds the toolbar's height.
package unnamed;

public class CaptureTimer {
    public long markedAt;

    /** Records [time] (SystemClock.uptimeMillis) as the last page change. */
    public void mark(long time) {
        this.markedAt = time;
    }
}
