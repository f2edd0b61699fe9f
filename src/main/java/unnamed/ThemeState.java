/*
 * An immutable holder of a LayoutNode named tokens and the dark and amoled flags, all set once by
 * the constructor.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;

public final class ThemeState {
    public final LayoutNode tokens;
    public final boolean dark;
    public final boolean amoled;

    public ThemeState(LayoutNode themeTokens, boolean bl, boolean bl2) {
        this.tokens = themeTokens;
        this.dark = bl;
        this.amoled = bl2;
    }
}
