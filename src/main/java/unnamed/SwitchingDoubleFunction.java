/*
 * Applies one of a CurveSpec's two transforms, chosen by mode, and keeps values within the spec's
 * minValue to maxValue range.
 */
package unnamed;

public final class SwitchingDoubleFunction implements DoubleUnaryFunction {
    public final byte mode;
    public final CurveSpec owner;

    public SwitchingDoubleFunction(CurveSpec owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final double apply(double x) {
        CurveSpec owner = this.owner;
        // Mode 0 clamps the transform's output; any other mode clamps the input first
        switch (this.mode) {
            case 0 -> {
                // Example: with range 0 to 1, a forward result of 1.3 comes back as 1.0.
                return RangeUtils.clamp(owner.forwardTransform.apply(x), owner.minValue, owner.maxValue);
            }
            default -> {
                // Example: input 1.3 becomes 1.0 before inverseTransform sees it.
                return owner.inverseTransform.apply(RangeUtils.clamp(x, owner.minValue, owner.maxValue));
            }
        }
    }
}
