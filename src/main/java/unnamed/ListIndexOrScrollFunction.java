/*
 * Kind 0 maps a key to its position in the node's item source; any other kind starts a scroll to
 * an index.
 */
package unnamed;

public final class ListIndexOrScrollFunction implements BoxWriter {

	public final byte kind;
	public final ScrollableListNode state;

	public ListIndexOrScrollFunction(ScrollableListNode node, byte b) {
		this.kind = b;
		this.state = node;
	}

	@Override
	public final Object invoke(Object obj) {
		byte b = this.kind;
		ScrollableListNode node = this.state;

		switch(b) {
			case 0: {
				ItemSource result = (ItemSource)node.itemsSource.get();
				int n = result.count();

				// Linear search for the first key equal to obj, giving -1 when none matches.
				int result2 = -1;
				for(int i = 0; i < n; i++) {
					Object key = result.keyAt(i);
					if(key.equals(obj)) {
						result2 = i;
						break;
					}
				}
				return Integer.valueOf(result2);
			}
			default: {
				int index = (Integer)obj;
				ItemSource result = (ItemSource)node.itemsSource.get();
				// An out-of-range index is only logged: the scroll task still launches and TRUE is
				// returned.
				if(index < 0 || index >= result.count()) {
					Logger3.error("Can\'t scroll to index " + index + ", it is out of bounds [0, " + result.count() + ")");
				}
				ScrollTask scrollTask = new ScrollTask(node, index, null);
				Launcher.launch(node.scope(), null, null, scrollTask, 3);
				return Boolean.TRUE;
			}
		}
	}
}
