package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * The rewrite StateUpdater kind 3 applies to the queue item of a cloud file whose copy to the device
 * is saved: kind 4 (the only one the code builds) marks the item done; its byte count stays.
 */
public final class EntryTransforms implements Function1<Object, Object> {
    public final byte kind;

    public EntryTransforms(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        return ItemEntry.copy((ItemEntry) obj, 0L, ItemsState.DONE, 3);
    }
}
