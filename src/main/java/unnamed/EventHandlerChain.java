/*
 * Holds an ordered list of pc2 handlers. dispatch offers an event to every handler, and
 * pruneCompleted drops the handlers whose d.b has reached zero.
 */
package unnamed;

public class EventHandlerChain {
    public final ia2 children;
    public final s92 queue;

    public EventHandlerChain() {
        ia2 vector = new ia2(new pc2[16]);
        this.children = vector;
        this.queue = new s92(10);
    }

    public boolean dispatch(wy1 event, rp1 pointer, rk buffer, boolean z) {
        boolean dispatched = false;
        ia2 list = this.children;
        Object[] objects = list.f;
        int N = list.k;
        // Every child is called even after an earlier one has returned true, so later handlers
        // still see the event. The result is true if any child returned true.
        for (int i = 0; i < N; i++) {
            pc2 obj = (pc2) objects[i];
            boolean temp = obj.a(event, pointer, buffer, z);
            if (temp || dispatched) {
                dispatched = true;
            }
        }

        return dispatched;
    }

    public void pruneCompleted(rk buffer) {
        int adjusted = this.children.k;
        // Walks backwards so that removing index i leaves the indices still to be visited
        // unchanged.
        for (int i = adjusted - 1; -1 < i; i--) {
            pc2 obj = (pc2) this.children.f[i];
            if (obj.d.b == 0) {
                this.children.k(i);
            }
        }
    }
}
