// A pair of two values (kotlin.Pair's shape with public fields), as HlsParser's byte ranges (length, offset) hold them; the
// cookie scan names the same two parts name and value, and keys a map with the pair (equals and hashCode over both parts).
package unnamed;

import java.util.Objects;

public final class NamedFile {
    public final Object first;
    public final Object second;
    public final Object name;
    public final Object value;

    public NamedFile(Object first, Object second) {
        this.first = first;
        this.second = second;
        this.name = first;
        this.value = second;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NamedFile && Objects.equals(this.first, ((NamedFile) other).first)
                && Objects.equals(this.second, ((NamedFile) other).second);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.first) * 31 + Objects.hashCode(this.second);
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
