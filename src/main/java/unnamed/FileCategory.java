package unnamed;

/** The save-location setting: the shared folder finished downloads go to; stored by its value. */
public enum FileCategory {
    DOWNLOADS("downloads"),
    MOVIES("movies");

    public final String value;

    FileCategory(String value) {
        this.value = value;
    }

    /** The category whose value equals value, or null when none does. */
    public static FileCategory findByValue(String value) {
        for (FileCategory category : values()) {
            if (category.value.equals(value)) {
                return category;
            }
        }
        return null;
    }
}
