package unnamed;

/** One cloud file in the queue of copies to the device: the file, the bytes copied so far, and its state. */
public final class ItemEntry {
    public final CloudFileEntry file;
    public final long bytesCopied;
    public final ItemsState state;

    public ItemEntry(CloudFileEntry file, long bytesCopied, ItemsState state) {
        this.file = file;
        this.bytesCopied = bytesCopied;
        this.state = state;
    }

    /** Bits follow the fields: a set bit keeps that field of entry, a clear bit takes the argument (the file is always kept). */
    public static ItemEntry copy(ItemEntry entry, long bytesCopied, ItemsState state, int mask) {
        return new ItemEntry(entry.file, (mask & 2) != 0 ? entry.bytesCopied : bytesCopied, (mask & 4) != 0 ? entry.state : state);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ItemEntry)) {
            return false;
        }
        ItemEntry that = (ItemEntry) other;
        return file.equals(that.file) && bytesCopied == that.bytesCopied && state == that.state;
    }

    @Override
    public int hashCode() {
        return (file.hashCode() * 31 + Long.hashCode(bytesCopied)) * 31 + state.hashCode();
    }

    @Override
    public String toString() {
        return "ItemEntry(file=" + file.id + ", bytesCopied=" + bytesCopied + ", state=" + state + ")";
    }
}
