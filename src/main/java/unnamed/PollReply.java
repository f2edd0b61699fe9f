// A TV sign-in update (ScreenState): the token endpoint answered a poll for code.
package unnamed;

/** The token endpoint answered a poll for code. */
public final class PollReply implements ScreenState {
    public final DeviceSignIn code;
    public final PollResult result;

    public PollReply(DeviceSignIn code, PollResult result) {
        this.code = code;
        this.result = result;
    }
}
