package unnamed;

/** What a sync-list item is: a download job on the device, a cloud file, a cloud fetch, or a local copy of a cloud file. */
public enum SourceKind {
    LOCAL,
    CLOUD,
    FETCH,
    COPY
}
