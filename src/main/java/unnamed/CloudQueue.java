package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The queue of cloud files being copied to the device: its items, error details by cloud file id, and when the current batch started. */
public final class CloudQueue {
    public final List<ItemEntry> items;
    public final Map<String, String> details;
    public final Long startedAt;

    public CloudQueue(List<ItemEntry> items, Map<String, String> details, Long startedAt) {
        this.items = items;
        this.details = details;
        this.startedAt = startedAt;
    }

    /** An empty queue, with no batch started. */
    public CloudQueue() {
        this(Collections.emptyList(), Collections.emptyMap(), null);
    }

    /** Bits follow the fields: a set bit keeps that field of queue, a clear bit takes the argument. */
    public static CloudQueue copy(CloudQueue queue, List items, Map details, Long startedAt, int mask) {
        return new CloudQueue((mask & 1) != 0 ? queue.items : items, (mask & 2) != 0 ? queue.details : details, (mask & 4) != 0 ? queue.startedAt : startedAt);
    }

    /** Drops the items that are done; a queue left with no items has no batch start. */
    public final CloudQueue normalized() {
        ArrayList<ItemEntry> left = new ArrayList<>();
        for (ItemEntry item : items) {
            if (item.state != ItemsState.DONE) {
                left.add(item);
            }
        }
        return left.isEmpty() ? new CloudQueue(Collections.emptyList(), details, null) : new CloudQueue(left, details, startedAt);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CloudQueue)) {
            return false;
        }
        CloudQueue that = (CloudQueue) other;
        return items.equals(that.items) && details.equals(that.details) && (startedAt == null ? that.startedAt == null : startedAt.equals(that.startedAt));
    }

    @Override
    public int hashCode() {
        return (items.hashCode() * 31 + details.hashCode()) * 31 + (startedAt == null ? 0 : startedAt.hashCode());
    }

    @Override
    public String toString() {
        return "CloudQueue(items=" + items + ", details=" + details + ", startedAt=" + startedAt + ")";
    }
}
