// A TV sign-in update (ScreenState): the server gave a new device code.
package unnamed;

/** The server gave a new device code. */
public final class CodeReceived implements ScreenState {
    public final DeviceSignIn code;

    public CodeReceived(DeviceSignIn code) {
        this.code = code;
    }
}
