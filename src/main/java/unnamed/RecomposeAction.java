/*
 * When invoked with a Composer, calls ScreenContent.render again with the arguments captured at
 * construction. Before the call, the stored changed flags get bit 1 set and pass through
 * ComposeFlags.updateChangedFlags. The second argument is ignored, and the result is always Unit.
 */
package unnamed;

public final class RecomposeAction implements Function2 {
    public final BoxWriter $colors;
    public final boolean $enabled;
    public final ModifierBuilder $modifier;
    public final Modifier3 $shape;
    public final boolean $visible;
    public final int $$changed;

    public RecomposeAction(boolean enabled, BoxWriter colors, Modifier3 shape, boolean visible, ModifierBuilder modifier, int changed) {
        this.$enabled = enabled;
        this.$colors = colors;
        this.$shape = shape;
        this.$visible = visible;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = ComposeFlags.updateChangedFlags(this.$$changed | 1);
        ScreenContent.render(this.$enabled, this.$colors, this.$shape, this.$visible, this.$modifier, composer, changed);
        return Unit.INSTANCE;
    }
}
