/*
 * Window-insets layer that adds display-cutout support on top of LegacyInsetsImpl. It returns the
 * cutout wrapped, or a copy of the insets with the cutout consumed. Equality compares the platform
 * insets, the visible insets and bar visibility. hashCode uses only the platform insets.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class DisplayCutoutInsets extends LegacyInsetsImpl {
    public DisplayCutoutInsets(WindowInsetsWrapper parent, WindowInsets windowInsets) {
        super(parent, windowInsets);
    }

    @Override
    public WindowInsetsWrapper consumeDisplayCutout() {
        // The insets with the cutout consumed are wrapped with a null parent.
        return WindowInsetsWrapper.wrap(insets.consumeDisplayCutout(), null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof DisplayCutoutInsets)) {
            return false;
        } else {
            DisplayCutoutInsets other = (DisplayCutoutInsets) obj;
            return Objects.equals(this.insets, other.insets) && Objects.equals(this.visibleInsets, other.visibleInsets) && InsetsImpl.sameVisibility(this.barVisibility, other.barVisibility);
        }
    }

    @Override
    public DisplayCutoutWrapper getDisplayCutout() {
        DisplayCutout displayCutout = this.insets.getDisplayCutout();
        // A window without a cutout gives null rather than an empty wrapper.
        return displayCutout == null ? null : new DisplayCutoutWrapper(displayCutout);
    }

    @Override
    public int hashCode() {
        // Hashing only the platform insets agrees with equals, because objects that are equal
        // always have equal platform insets.
        return this.insets.hashCode();
    }

    public DisplayCutoutInsets(WindowInsetsWrapper parent, DisplayCutoutInsets other) {
        super(parent, other);
    }
}
