// The first tab inside the browser on a blank page with nothing found.
package unnamed;

public final class IdleNavigation implements Navigation {
    public static final IdleNavigation instance = new IdleNavigation();

    private IdleNavigation() {
    }

    @Override
    public String toString() {
        return "IdleNavigation";
    }
}
