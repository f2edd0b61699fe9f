/*
 * Wraps a platform DisplayCutout, exposing its waterfall insets as compat Insets and delegating
 * equality, hashing and text to the wrapped cutout.
 */
package unnamed;

import androidx.core.graphics.Insets;
import android.os.Build;
import android.view.DisplayCutout;

/**
 * Helper for accessing features in {@link DisplayCutout}.
 */
public final class DisplayCutoutWrapper {
    public final DisplayCutout displayCutout;

    public DisplayCutoutWrapper(DisplayCutout displayCutout) {
        this.displayCutout = displayCutout;
    }

    public final Insets getWaterfallInsets() {
        // Waterfall insets exist only from API 30 (R); older releases get Insets.NONE, with all
        // four sides zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Insets.toCompatInsets(displayCutout.getWaterfallInsets());
        } else {
            return Insets.NONE;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        DisplayCutoutWrapper that = (DisplayCutoutWrapper) other;
        // A null wrapped cutout makes equals and hashCode throw NullPointerException.
        return displayCutout.equals(that.displayCutout);
    }

    @Override
    public final int hashCode() {
        return displayCutout.hashCode();
    }

    @Override
    public final String toString() {
        return "DisplayCutoutCompat{" + displayCutout + "}";
    }
}
