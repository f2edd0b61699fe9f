/*
 * Composable body for a clickable surface. When the composer does not skip, it chains the given
 * modifier with a base modifier, a colored and bordered surface shape and click handling, then
 * emits a layout node carrying that modifier, a measure policy and the current locals, and runs
 * the stored content inside it. The ten captured constructor values are read on each invocation.
 */
package unnamed;

public final class ContentLambda implements TwoArgFunction {
    public final UiModifier modifier;
    public final SurfaceShape shape;
    public final long color;
    public final float elevation;
    public final BorderSpec border;
    public final boolean enabled;
    public final InteractionTracker interactionSource;
    public final boolean visible;
    public final Clock onClick;
    public final ComposableBlock content;

    public ContentLambda(UiModifier modifier, SurfaceShape shape, long color, float elevation, BorderSpec border,
            boolean enabled, InteractionTracker interactionSource, boolean visible, Clock onClick,
            ComposableBlock content) {
        this.modifier = modifier;
        this.shape = shape;
        this.color = color;
        this.elevation = elevation;
        this.border = border;
        this.enabled = enabled;
        this.interactionSource = interactionSource;
        this.visible = visible;
        this.onClick = onClick;
        this.content = content;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        UiComposer composer = (UiComposer) o;
        int changed = ((Number) o1).intValue();
        // The second argument is true unless the two low bits of changed equal 2; for example,
        // changed 2 passes false and changed 3 passes true. If the composer declines, the group is
        // skipped below.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            LocalKey localKey = LocalHolder.VALUE;
            BaseModifier baseModifier = BaseModifier.INSTANCE;
            UiModifier combined = modifier.then(baseModifier);
            long surfaceColor = SurfaceHelpers.surfaceColor(color, elevation, composer);
            // Converts the shadow elevation from density units to pixels using the current
            // density; the elevation passed is 0, so shadowPx is 0 at any density.
            float shadowPx = ((DensityScope) composer.consume(Locals.LOCAL_DENSITY)).toPx(0.0F);
            UiModifier surface = SurfaceHelpers.surfaceModifier(combined, this.shape, surfaceColor, border, shadowPx);
            ClickIndication indication = IndicationFactory.create(false, 0.0F, 7);
            boolean visible = this.visible;
            Clock onClick = this.onClick;
            UiModifier clickable = ModifierHelpers.decorate(
                    ClickHelpers.clickable(surface, enabled, this.interactionSource, indication, visible, null, onClick));
            LayoutPolicy policy = BoxHelpers.measurePolicy(ComposeDefaults.DEFAULT_ALIGNMENT, true);
            int keyHash = ComposeHelpers.compositeKeyHash(composer);
            LocalMap locals = composer.currentLocals();
            UiModifier materialized = ModifierMaterializer.materialize(composer, clickable);
            // Node emission is bracketed: after startNode, a new node is created while inserting
            // for the first time, and the existing node is reused on recomposition. The setters
            // that follow apply to whichever node that is.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(NodeLambdas.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(ComposeDefaults.SET_MEASURE_POLICY, composer, policy);
            NodeUpdater.set(ComposeDefaults.SET_LOCALS, composer, locals);
            NodeSetter setKeyHash = ComposeDefaults.SET_KEY_HASH;
            // The composite key hash is written only for a new node or when the remembered value
            // differs, so an unchanged hash causes no update.
            if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), keyHash)) {
                CodegenHelpers.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            NodeUpdater.set(ComposeDefaults.SET_MODIFIER, composer, materialized);
            CodegenHelpers.invokeContent(0, content, composer, true);
        } else {
            // Skipping leaves this group's previous output in place.
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
