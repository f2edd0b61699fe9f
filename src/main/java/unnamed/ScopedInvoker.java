/*
 * Captures the arguments for ComposeStrings.render and replays them whenever l is called. The
 * first call argument is taken as the b91 and the second is ignored.
 */
package unnamed;

public final class ScopedInvoker implements i81 {
    public final s71 $content;
    public final int $depth;
    public final zn0 $error;
    public final byte $initialValue;
    public final ComposableBlock $loading;

    public ScopedInvoker(s71 content, zn0 error, ComposableBlock loading, int depth, int initialValue) {
        this.$content = content;
        this.$error = error;
        this.$loading = loading;
        this.$depth = depth;
        // Narrowed to a byte, so only the low eight bits survive: 300 is stored as 44.
        this.$initialValue = (byte) initialValue;
    }

    @Override
    public final Object l(Object obj, Object obj2) {
        ComposeStrings.render(this.$content, this.$error, this.$loading, (b91) obj, mc0.b0(this.$depth | 1), this.$initialValue);
        return j14.a;
    }
}
