// A TV sign-in update (ScreenState): the network came back (or a retry is due) at time (epoch ms).
package unnamed;

/** The network came back (or a retry is due) at time (epoch ms). */
public final class Reconnected implements ScreenState {
    public final long time;

    public Reconnected(long time) {
        this.time = time;
    }
}
