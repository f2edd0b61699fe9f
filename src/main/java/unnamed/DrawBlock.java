/*
 * Holds one set of arguments and, each time it is invoked with a Composer and an Integer, forwards
 * them unchanged to dc0.a together with that Composer. The stored changed value is first passed
 * through mc0.updateChangedFlags with its lowest bit set, and the stored defaults value goes last.
 * The Integer argument is only type-checked, and its value is never read.
 */
package unnamed;

public final class DrawBlock implements Function2 {
    public final Modifier modifier;
    public final oj arrangement;
    public final qj crossArrangement;
    public final tp alignment;
    public final int firstCount;
    public final int secondCount;
    public final m80 content;
    public final int changed;
    public final byte defaults;

    public DrawBlock(Modifier modifier, oj arrangement, qj crossArrangement, tp alignment, int firstCount, int secondCount, m80 content, int changed, int defaults) {
        this.modifier = modifier;
        this.arrangement = arrangement;
        this.crossArrangement = crossArrangement;
        this.alignment = alignment;
        this.firstCount = firstCount;
        this.secondCount = secondCount;
        this.content = content;
        this.changed = changed;
        // Only the low 8 bits of defaults are kept. For example, 0x1FF becomes the byte -1.
        this.defaults = (byte) defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = mc0.updateChangedFlags(this.changed | 1);
        dc0.a(this.modifier, this.arrangement, this.crossArrangement, this.alignment, this.firstCount, this.secondCount, this.content, composer, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
