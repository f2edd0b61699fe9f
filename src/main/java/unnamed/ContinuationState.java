/*
 * Holds a suspended call's state: p stores the resumed result, sets the sign bit of label and
 * calls el1.q0 passing this object.
 */
package unnamed;

public final class ContinuationState extends vc0 {

	public Clock callback;
	public Object result;
	public int label;

	@Override
	public final Object p(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return el1.q0(null, null, null, this);
	}

	public ContinuationState(uc0 continuation) {
		super(continuation);
	}
}
