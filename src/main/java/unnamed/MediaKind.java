// The kind of a DASH representation the browser offers: video or audio.
package unnamed;

public enum MediaKind {
    VIDEO,
    AUDIO
}
