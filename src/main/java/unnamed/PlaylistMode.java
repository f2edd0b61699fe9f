package unnamed;

/** The playlist setting: what a link to a video inside a playlist looks up; stored by its value. */
public enum PlaylistMode {
    VIDEO_ONLY("videoOnly"),
    ASK("ask"),
    WHOLE_PLAYLIST("wholePlaylist");

    public final String value;

    PlaylistMode(String value) {
        this.value = value;
    }

    /** The mode whose value equals value, or null when none does. */
    public static PlaylistMode findByValue(String value) {
        for (PlaylistMode mode : values()) {
            if (mode.value.equals(value)) {
                return mode;
            }
        }
        return null;
    }
}
