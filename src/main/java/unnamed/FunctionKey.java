/*
 * Keys state on a BoxWriter: two keys match only when they hold the very same function object, and
 * saveState and restoreState copy that function into a FunctionNode.
 */
package unnamed;

final class FunctionKey extends BaseFlowSource {
	public final BoxWriter function;

	public FunctionKey(BoxWriter function) {
		this.function = function;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof FunctionKey)) {
			return false;
		}
		BoxWriter function = ((FunctionKey) other).function;
		return this.function == function;
	}

	@Override
	public final Slot saveState() {
		FunctionNode node = new FunctionNode();
		node.function = this.function;
		return node;
	}

	@Override
	public final void restoreState(Slot slot) {
		((FunctionNode) slot).function = this.function;
	}

	@Override
	public final int hashCode() {
		return this.function.hashCode();
	}
}
