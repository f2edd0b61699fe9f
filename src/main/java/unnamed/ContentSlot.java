/*
 * Compose content lambda for a dialog. It holds the icon, title, shape, colours and the confirm
 * and dismiss button slots. When invoked, it wraps the two buttons into one block and passes
 * everything to DialogLayout.render. The content colour is not stored: it is read from the current
 * LocalColors value each time it renders.
 */
package unnamed;

public final class ContentSlot implements Function2 {
    public final Function2 icon;
    public final Function2 title;
    public final OutlineShape shape;
    public final long containerColor;
    public final long iconColor;
    public final long titleColor;
    public final long textColor;
    public final Function2 confirmButton;
    public final ComposableBlock dismissButton;

    public ContentSlot(Function2 icon, Function2 title, OutlineShape shape, long containerColor, long iconColor, long titleColor, long textColor, Function2 confirmButton, ComposableBlock dismissButton) {
        this.icon = icon;
        this.title = title;
        this.shape = shape;
        this.containerColor = containerColor;
        this.iconColor = iconColor;
        this.titleColor = titleColor;
        this.textColor = textColor;
        this.confirmButton = confirmButton;
        this.dismissButton = dismissButton;
    }

    @Override
    public final Object invoke(Object composer, Object hint) {
        Composer composer2 = (Composer) composer;
        int intValue = ((Number) hint).intValue();
        // shouldExecute takes bit 0 of the changed flags and whether the low two bits differ from
        // 2. When it declines, the composer skips to the end of the group and nothing is rendered.
        if (composer2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            ComposableBlock buttons = Composables.rememberBlock(1367541877, new PairedContent(this.confirmButton, this.dismissButton, (byte) 1), composer2);
            DialogLayout.render(buttons, null, this.icon, this.title, this.shape, this.containerColor, LocalColors.current(Launcher.contentColor, composer2), this.iconColor, this.titleColor, this.textColor, composer2, 6);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
