// A pair of two values (kotlin.Pair's shape with public fields), as HlsParser's byte ranges (length, offset) hold them.
package unnamed;

public final class NamedFile {
    public final Object first;
    public final Object second;

    public NamedFile(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
