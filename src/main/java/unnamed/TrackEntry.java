// A track's id with the rendition group it belongs to, as selectMatching compares them.
package unnamed;

public final class TrackEntry {
    public final String id;
    public final String groupId;

    public TrackEntry(String id, String groupId) {
        this.id = id;
        this.groupId = groupId;
    }
}
