// A video candidate found on the page with the sort key of the request it came from.
package unnamed;

public final class StreamEntry {
    public final double sortKey;
    public final VideoCandidate candidate;

    public StreamEntry(double sortKey, VideoCandidate candidate) {
        this.sortKey = sortKey;
        this.candidate = candidate;
    }
}
