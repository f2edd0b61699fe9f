/*
 * Runs every observer on an update scope and flags the scope as updating for the duration. b sets
 * the flag, calls apply on each entry of observers and then of extraObservers, clears the flag,
 * reads state's value and returns j14.a. Type 0 treats entries as SourceObserver, and any other
 * type treats them as ExtraObserver.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class NotifyFunction implements u71 {
    public final byte type;
    public final ga2 state;
    public final ArrayList observers;
    public final List extraObservers;

    public NotifyFunction(ga2 state, ArrayList observers, List extraObservers, boolean resetOnModificationsChanged, byte type) {
        this.type = type;
        this.state = state;
        this.observers = observers;
        this.extraObservers = extraObservers;
    }

    @Override
    public final Object b(Object obj) {
        switch (this.type) {
            case 0:
                UpdateScope update = (UpdateScope) obj;
                update.updating = true;
                ArrayList arrayList = this.observers;
                int i = 0;
                // Sizes are read once before each loop, so observers added during a pass are not
                // visited until the next call.
                int size = arrayList.size();
                while (i < size) {
                    ((SourceObserver) arrayList.get(i)).apply(update);
                    i++;
                }
                List list = this.extraObservers;
                int size2 = list.size();
                for (int i2 = 0; i2 < size2; i2++) {
                    ((SourceObserver) list.get(i2)).apply(update);
                }
                update.updating = false;
                this.state.getValue();
                return j14.a;
            default:
                UpdateScope update2 = (UpdateScope) obj;
                update2.updating = true;
                ArrayList arrayList2 = this.observers;
                int i3 = 0;
                int size3 = arrayList2.size();
                while (i3 < size3) {
                    ((ExtraObserver) arrayList2.get(i3)).apply(update2);
                    i3++;
                }
                List list2 = this.extraObservers;
                int size4 = list2.size();
                for (int i4 = 0; i4 < size4; i4++) {
                    ((ExtraObserver) list2.get(i4)).apply(update2);
                }
                update2.updating = false;
                this.state.getValue();
                return j14.a;
        }
    }
}
