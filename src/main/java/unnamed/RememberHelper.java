package unnamed;

public abstract class RememberHelper {
    public static final LayoutSpec DEFAULT_VALUE = new LayoutSpec(FlowUtils.defaultPlacement, ComposeKeys.defaultKey);

    public static final LayoutSpec rememberValue(Placement modifier, ValueKey resultType, GroupComposer composer, int changedFlags) {
        if (modifier.equals(FlowUtils.defaultPlacement) && FlowUtils.equalsNullable(resultType, ComposeKeys.defaultKey)) {
            composer.startGroup(-1073830487);
            composer.endGroup(false);
            return DEFAULT_VALUE;
        } else {
            composer.startGroup(-1073779616);
            // An argument counts as changed when the flags say so or the composer reports it
            boolean modifierChanged = ((changedFlags & 0xe ^ 6) > 4 && composer.changed(modifier)) || (changedFlags & 6) == 4;

            boolean resultTypeChanged = ((changedFlags & 0x70 ^ 0x30) > 32 && composer.changed(resultType)) || (changedFlags & 0x30) == 32;

            Object value = composer.storedValue();
            if (modifierChanged || resultTypeChanged || value == ComposeEmpty.EMPTY) {
                value = new LayoutSpec(modifier, resultType);
                composer.storeValue(value);
            }

            LayoutSpec spec = (LayoutSpec) value;
            composer.endGroup(false);
            return spec;
        }
    }
}
