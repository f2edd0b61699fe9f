// A TV sign-in update (ScreenState): a clock tick at time (epoch ms).
package unnamed;

/** A clock tick at time (epoch ms). */
public final class Tick implements ScreenState {
    public final long time;

    public Tick(long time) {
        this.time = time;
    }
}
