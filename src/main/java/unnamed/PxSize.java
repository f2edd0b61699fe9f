// The browser toolbar's height in pixels (48 dp), with the time of the last page change the toolbar was shown for.
package unnamed;

/**
 * Remembered once by BrowserScreen. BackgroundJob kind 5 marks each page change (uptime ms) as it
 * shows the toolbar again; the scroll listener reads the height and the mark.
 */
public final class PxSize extends CaptureTimer {
    public final int pixels;

    public PxSize(int pixels) {
        this.pixels = pixels;
    }
}
