// A TV sign-in update (ScreenState): a request failed; offline when the network was the cause.
package unnamed;

/** A request failed; offline when the network was the cause. */
public final class RequestFailed implements ScreenState {
    public final boolean offline;
    public final String message;

    public RequestFailed(boolean offline, String message) {
        this.offline = offline;
        this.message = message;
    }
}
