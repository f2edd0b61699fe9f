// The first tab outside the browser: it leads back to the browser, with the count of videos found there (null when none).
package unnamed;

import java.util.Objects;

public final class BrowserNavigation implements Navigation {
    public final Integer count;

    public BrowserNavigation(Integer count) {
        this.count = count;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BrowserNavigation && Objects.equals(count, ((BrowserNavigation) other).count);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(count);
    }

    @Override
    public String toString() {
        return "BrowserNavigation(count=" + count + ")";
    }
}
