/*
 * Holds the settings the settings dialog needs and turns them into UI. buildContent builds a
 * modifier chain around one shared SettingsController. content runs inside the composer's
 * restart-group protocol. It fills in default styling and remembers a control state, a visibility
 * pair, a colour state and a SettingsHolder. It then shows a dialog through Dialogs while the
 * dialog is visible or still leaving the screen. At the end it registers a ContentUpdate so the
 * composer can run it again with the same arguments.
 */
package unnamed;

import java.util.WeakHashMap;

public final class SettingsScreen {
    public final Sheet session;
    public final boolean enabled;
    public final MutableState enabledState;
    public final String title;
    public final String subtitle;
    public final String label;
    public final Appearance style;
    public final MutableState visibleState;
    public final BoxWriter onClick;
    public final Callback onSave;
    public final Callback onCancel;

    public SettingsScreen(Sheet session, boolean enabled, MutableState enabledState, String title, String subtitle, String label, Appearance style, MutableState visibleState, BoxWriter onClick, Callback onSave, Callback onCancel) {
        this.session = session;
        this.enabled = enabled;
        this.enabledState = enabledState;
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.style = style;
        this.visibleState = visibleState;
        this.onClick = onClick;
        this.onSave = onSave;
        this.onCancel = onCancel;
    }

    /**
     * The order of the chain is session, then the action element on visibleState, then the built
     * flow. The mapper, the transformer input and the result handler all share the single
     * controller made here, so they act on the same visibleState, onClick and enabled values.
     */
    public static UiModifier buildContent(SettingsScreen screen, UiModifier modifier) {
        UiModifier withSession = CloseableKt.attach(modifier, screen.session);
        MutableState visibleState = screen.visibleState;
        ErrorDialogAction action = new ErrorDialogAction(visibleState, (byte) 29);
        UiModifier withAction = withSession.then(new ActionElement(action));
        boolean enabled = screen.enabled;
        BoxWriter onClick = screen.onClick;
        SettingsController controller = new SettingsController(visibleState, onClick, enabled);
        MutableState enabledState = screen.enabledState;
        String title = screen.title;
        String subtitle = screen.subtitle;
        String label = screen.label;
        Appearance style = screen.style;
        Mapper mapper = new Mapper(controller, (byte) 1);
        return withAction.then(FlowBuilder.build(Launcher.apply(Combiner.combine(ModifierCompanion.INSTANCE, controller, mapper), new Transformer(controller, enabled, enabledState)), false, new ResultHandler(enabled, title, subtitle, label, controller, style)));
    }

    /**
     * changed and changed1 are the caller's change masks. They are folded into dirty and dirty2,
     * which decide whether the body runs or the earlier result is reused.
     */
    public final void content(boolean visible, Clock effect, UiModifier modifiers, Alignment alignment, boolean dismissible, Shape shape, long color, float elevation, ComposableBlock composableBlock, Composer composers, int changed, int changed1) {
        composers.startRestartGroup(-126848451);
        boolean visibleChanged = composers.changed(visible);
        // visible adds 4 to the mask when the composer reports it changed and 2 when it did not.
        int dirty = changed | (visibleChanged ? 4 : 2) | 0x36c96580;
        int dirty1;
        // composableBlock is checked only when the caller has not already recorded its state in
        // those low bits of changed1.
        if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (!composers.changedInstance(composableBlock) ? 2 : 4);
        } else {
            dirty1 = changed1;
        }
        // The same pattern applies to this instance: 32 means changed and 16 means unchanged,
        // unless changed1 already carries those bits.
        int dirty2 = (changed1 & 0x30) == 0 ? dirty1 | (composers.changed(this) ? 32 : 16) : dirty1;
        Shape resolvedShape;
        UiModifier resolvedModifiers;
        Alignment resolvedAlignment;
        boolean resolvedDismissible;
        if (composers.shouldExecute(dirty & 1, (0x12492493 & dirty) != 306783378 || (dirty2 & 0x13) != 18)) {
            composers.startDefaults();
            UiModifier modifier;
            // Caller values are kept only when bit 1 of changed is set and the defaults are still
            // valid. Otherwise alignment, shape, colour, elevation and modifier are replaced by
            // their defaults, and dismissible is set to true.
            if ((changed & 1) != 0 && !composers.getDefaultsInvalid()) {
                composers.skipToGroupEnd();
                modifier = modifiers;
                resolvedAlignment = alignment;
                resolvedShape = shape;
            } else {
                resolvedAlignment = LaunchedEffect.rememberAlignment(composers);
                resolvedShape = ShapeResolver.resolve(ThCharUtil.shape, composers);
                color = LocalColors.resolve(ThCharUtil.color, composers);
                elevation = Elevations.DEFAULT;
                modifier = ModifierCompanion.INSTANCE;
                dismissible = true;
            }
            composers.endDefaults();
            // Each rememberedValue call reads the next remembered slot, so these calls must keep
            // their order across compositions. The first composition stores a new state holding
            // Unit, and later ones get that same instance back.
            Object remembered = composers.rememberedValue();
            EmptyValue emptyBox = ComposeEmpty.EMPTY;
            if (remembered == emptyBox) {
                NeverEqualPolicy policy = NeverEqualPolicy.INSTANCE;
                MutableStateImpl state = new MutableStateImpl(Unit.INSTANCE, policy);
                composers.updateRememberedValue(state);
                remembered = state;
            }
            MutableState controlState = (MutableState) remembered;
            Context context = (Context) composers.consume(Locals.CONTEXT);
            WeakHashMap weakHashMap = ViewHolder.views;
            // The top inset is read on every composition because, together with context, it
            // decides below whether the holder is rebuilt.
            int insetTop = Resources.of(composers).insets.resolve().top;
            // The two branches open groups with different keys, so the remembered action exists
            // only while visible. The dialog action is registered with the composer on every
            // visible composition.
            if (visible) {
                composers.startReplaceGroup(629991660);
                Object action = composers.rememberedValue();
                if (action == emptyBox) {
                    action = new ErrorDialogAction(controlState, (byte) 28);
                    composers.updateRememberedValue(action);
                }
                Effect.register((Clock) action, composers, 6);
                composers.endGroup(false);
            } else {
                composers.startReplaceGroup(630077189);
                composers.endGroup(false);
            }
            Object visibility = composers.rememberedValue();
            if (visibility == emptyBox) {
                visibility = new MutableBooleanState(Boolean.FALSE);
                composers.updateRememberedValue(visibility);
            }
            final MutableBooleanState mutableBooleanState = (MutableBooleanState) visibility;
            // The target side is set from visible on every composition, while the current side is
            // only read here.
            mutableBooleanState.target.setValue(Boolean.valueOf(visible));
            // The dialog stays composed while either the current or the target visibility is set.
            if (!(Boolean) mutableBooleanState.current.getValue() && !(Boolean) mutableBooleanState.target.getValue()) {
                // When both sides are false, an empty group keeps the slot layout consistent and
                // no dialog is shown.
                composers.startReplaceGroup(631807237);
                composers.endGroup(false);
                resolvedModifiers = modifier;
                resolvedDismissible = dismissible;
            } else {
                composers.startReplaceGroup(630396489);
                Object rememberedColor = composers.rememberedValue();
                if (rememberedColor == emptyBox) {
                    long defaultColor = ColorValue.DEFAULT;
                    rememberedColor = StateFactory.create(new ColorValue(defaultColor));
                    composers.updateRememberedValue(rememberedColor);
                }
                final MutableState colorState = (MutableState) rememberedColor;
                // Bitwise OR is used so that both changed calls always run, since each one uses a
                // remembered slot. The holder is rebuilt only on first use or when context or
                // insetTop changes.
                boolean holderChanged = composers.changed(context) | composers.changed(insetTop);
                Object rememberedHolder = composers.rememberedValue();
                if (holderChanged || rememberedHolder == emptyBox) {
                    StateReader stateReader = new StateReader(colorState, (byte) 6);
                    rememberedHolder = new SettingsHolder(context, insetTop, controlState, stateReader);
                    composers.updateRememberedValue(rememberedHolder);
                }
                SettingsHolder holder = (SettingsHolder) rememberedHolder;
                ((PrimaryNotEditable) visibleState.getValue()).getClass();
                ((Boolean) enabledState.getValue()).getClass();
                // The remembered flag selects one of two property flag values for the dialog.
                int dialogFlags = !((Boolean) LaunchedEffect.rememberFlag(0, 7, composers).getValue()).booleanValue() ? 393248 : 393216;
                resolvedModifiers = modifier;
                resolvedDismissible = dismissible;
                // The dialog content is a keyed lambda around SettingsBlock. It receives the
                // resolved styling together with the visibility pair and the colour state, so the
                // dialog shares the state remembered above.
                Dialogs.show(holder, effect, new DialogProperties(dialogFlags, true), ComposeStrings.lambda(2063119149, new SettingsBlock(this, resolvedModifiers, resolvedDismissible, mutableBooleanState, colorState, resolvedAlignment, resolvedShape, color, elevation, composableBlock), composers), composers, 3120, 0);
                composers.endGroup(false);
            }
        } else {
            // In the skip path the caller's arguments are carried over unchanged, so the restart
            // block below replays them.
            composers.skipToGroupEnd();
            resolvedModifiers = modifiers;
            resolvedAlignment = alignment;
            resolvedDismissible = dismissible;
            resolvedShape = shape;
        }
        // endRestartGroup gives null when no restart is needed. Otherwise ContentUpdate reruns
        // content with the resolved values and the original masks.
        final RestartScope updateScopeBlock = composers.endRestartGroup();
        if (updateScopeBlock != null) {
            updateScopeBlock.block = new ContentUpdate(this, visible, effect, resolvedModifiers, resolvedAlignment, resolvedDismissible, resolvedShape, color, elevation, composableBlock, changed, changed1);
        }
    }
}
