/*
 * Holds every argument of a surface composable so that it can run later with a composer. Each call
 * forwards the stored shape, colors, border and elevation values unchanged to
 * SurfaceComposables.surface.
 */
package unnamed;

public final class SurfaceContent implements TwoArgFunction {
    public final ComposableBlock scope;
    public final Modifier3 modifier;
    public final TwoArgFunction header;
    public final TwoArgFunction content;
    public final SurfaceShape shape;
    public final long background;
    public final long contentColor;
    public final long borderColor;
    public final long borderWidth;
    public final long elevation;

    /**
     * The trailing flags parameter is not stored.
     */
    public SurfaceContent(ComposableBlock scope, Modifier3 modifier, TwoArgFunction header, TwoArgFunction content, SurfaceShape shape, long background, long contentColor, long borderColor, long borderWidth, long elevation, int flags) {
        this.scope = scope;
        this.modifier = modifier;
        this.header = header;
        this.content = content;
        this.shape = shape;
        this.background = background;
        this.contentColor = contentColor;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        this.elevation = elevation;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // The incoming flags only go through an Integer cast and a null check. The flags passed on
        // are computed from FlagMath.mask(7) on every call.
        UiComposer composer = (UiComposer)composerArg;
        ((Integer)flagsArg).getClass();
        int updatedFlags = FlagMath.mask(7);
        SurfaceComposables.surface(this.scope, this.modifier, this.header, this.content, this.shape, this.background, this.contentColor, this.borderColor, this.borderWidth, this.elevation, composer, updatedFlags);
        // The caller receives NoResult.INSTANCE, never a value from the surface call.
        return NoResult.INSTANCE;
    }
}
