/*
 * Resumption hook for owner.a. p records the incoming result, sets the sign bit of label while
 * keeping its low bits, and calls owner.a again with two zeros and itself.
 */
package unnamed;

public final class StateMachine extends vc0 {
    public int label;
    public final dc2 owner;
    public Object result;

    public StateMachine(dc2 owner, vc0 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object p(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.a(0L, 0L, this);
    }
}
