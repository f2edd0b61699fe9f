/*
 * Checks that a cc1 result has its D field set. When D is null it throws what
 * ComposerHelper.illegalState builds with a fixed message; otherwise it returns j14.a.
 */
package unnamed;

public final class FontResolutionCheck implements s71 {
    public final cc1 $resolveResult$inlined;
    public final byte kind;

    public FontResolutionCheck(cc1 resolveResult, byte kind) {
        this.kind = kind;
        this.$resolveResult$inlined = resolveResult;
    }

    @Override
    public final Object a() {
        int i = this.kind;
        cc1 resolveResult = this.$resolveResult$inlined;
        j14 unit = j14.a;
        // Both branches run the same check, so kind never changes the outcome.
        switch (i) {
            case 0:
                if (resolveResult.D == null) {
                    throw ComposerHelper.illegalState("Font resolution state is not set.");
                }
                return unit;
            default:
                if (resolveResult.D == null) {
                    throw ComposerHelper.illegalState("Font resolution state is not set.");
                }
                return unit;
        }
    }
}
