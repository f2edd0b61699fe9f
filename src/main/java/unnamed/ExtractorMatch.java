/*
 * Immutable value that pairs an extractor name with a count, with equality, hashing and a text
 * form built from both fields.
 */
package unnamed;

import java.util.Objects;

public final class ExtractorMatch implements ExtractionResult {
    public final int count;
    public final String extractor;

    public ExtractorMatch(String extractor, int count) {
        super();
        // A null extractor fails here with a NullPointerException, so hashCode can call
        // extractor.hashCode without a null check.
        this.extractor = (String)Objects.requireNonNull(extractor);
        this.count = count;
    }

    @Override
    public final boolean equals(Object object) {
        boolean result;
        if (this == object) {
            return true;
        }
        if (!(object instanceof ExtractorMatch)) {
            return false;
        }
        ExtractorMatch other = (ExtractorMatch) object;
        String extractor = this.extractor;
        if (!FlowUtils.equalsNullable(extractor, other.extractor)) {
            return false;
        }
        // Counts are compared only after the extractor names match, and both must match for
        // equality.
        if (this.count != other.count) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Example: a count of 3 and an extractor whose hash is h give h * 31 + 3.
        return Integer.hashCode(this.count) + this.extractor.hashCode() * 31;
    }

    @Override
    public final String toString() {
        String extractor = this.extractor;
        int count = this.count;
        StringBuilder stringBuilder = new StringBuilder();
        // The text is labelled Found rather than with the class name, for example
        // Found(extractor=x, count=2).
        stringBuilder.append("Found(extractor=");
        stringBuilder.append(extractor);
        stringBuilder.append(", count=");
        stringBuilder.append(count);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
