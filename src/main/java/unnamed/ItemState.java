// What a cloud file's row (ComposeContentLambda kind 1) shows of the file: in the downloads list and in the queue of copies to the device.
package unnamed;

public final class ItemState {
    /** Not being copied now: the row shows the file's size and its status, not a copy's progress. */
    public final boolean selected;
    public final CloudFileEntry entry;
    /** The badge's count (the file's place in the queue), or null for no badge. */
    public final Number progress;
    /** The share of the file copied so far (the bar on its icon), or null while none is known. */
    public final Number fraction;
    /** A copy of the file is on the device (the dot on its icon). */
    public final boolean pinned;
    /** The row's status line (a failed copy's details), or null for none. */
    public final String statusText;
    /** The copy's percent, or null while it waits. */
    public final Integer percent;

    public ItemState(boolean selected, CloudFileEntry entry, Number progress, Number fraction, boolean pinned, String statusText, Integer percent) {
        this.selected = selected;
        this.entry = entry;
        this.progress = progress;
        this.fraction = fraction;
        this.pinned = pinned;
        this.statusText = statusText;
        this.percent = percent;
    }
}
