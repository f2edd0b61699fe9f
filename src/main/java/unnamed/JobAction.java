// What the user asks of a download job; InvalidTransition names it when the job's status does not allow it.
package unnamed;

public enum JobAction {
    START,
    PAUSE,
    RESUME,
    CANCEL
}
