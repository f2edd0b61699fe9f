/*
 * Wraps a font style int and compares and hashes by that int alone. toString names 0 Normal, 1
 * Italic and any other value Invalid.
 */
package unnamed;

public final class FontStyle {
    public final int value;

    public FontStyle(int value) {
        this.value = value;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof FontStyle) && this.value == ((FontStyle) obj).value;
    }

    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    public final String toString() {
        int i = this.value;
        if (i == 0) {
            return "Normal";
        }
        return i == 1 ? "Italic" : "Invalid";
    }
}
