// The first tab inside the browser on a page: it opens the found-videos panel, with the count of videos found.
package unnamed;

public final class FoundNavigation implements Navigation {
    public final int count;

    public FoundNavigation(int count) {
        this.count = count;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FoundNavigation && count == ((FoundNavigation) other).count;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(count);
    }

    @Override
    public String toString() {
        return "FoundNavigation(count=" + count + ")";
    }
}
