// Kotlin's Pair (a data class: equals and hashCode over both parts) under the name and field names the cookie scan gives it.
package unnamed;

import java.util.Objects;

public final class NamedFile {
    public final Object name;
    public final Object value;

    public NamedFile(Object name, Object value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NamedFile && Objects.equals(this.name, ((NamedFile) other).name)
                && Objects.equals(this.value, ((NamedFile) other).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.name) * 31 + Objects.hashCode(this.value);
    }

    @Override
    public String toString() {
        return "(" + this.name + ", " + this.value + ')';
    }
}
