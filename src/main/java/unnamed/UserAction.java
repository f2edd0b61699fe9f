package unnamed;

/** What the user asked of a cloud fetch row: retry it, cancel it, or dismiss it from the list. */
public enum UserAction {
    RESUME,
    CANCEL,
    DISMISS
}
