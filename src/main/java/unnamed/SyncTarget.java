package unnamed;

import java.util.List;

/** One item of the sync list: where it comes from, its id there, and the places (Location) its file is kept. */
public final class SyncTarget {
    public final SourceKind kind;
    public final String id;
    public final List locations;

    public SyncTarget(SourceKind kind, String id, List locations) {
        this.kind = kind;
        this.id = id;
        this.locations = locations;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SyncTarget)) {
            return false;
        }
        SyncTarget that = (SyncTarget) other;
        return kind == that.kind && id.equals(that.id) && locations.equals(that.locations);
    }

    @Override
    public int hashCode() {
        return (kind.hashCode() * 31 + id.hashCode()) * 31 + locations.hashCode();
    }

    @Override
    public String toString() {
        return "SyncTarget(kind=" + kind + ", id=" + id + ", locations=" + locations + ")";
    }
}
