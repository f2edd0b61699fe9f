/*
 * Holds an array of deferred tasks and a volatile count of tasks not yet completed, which starts
 * at the array length and is changed atomically through the static field updater.
 */
package unnamed;

import kotlinx.coroutines.Deferred;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CompletionCounter {

    // updates the field below, which is looked up by its name
    public static final AtomicIntegerFieldUpdater NOT_COMPLETED_COUNT =
        AtomicIntegerFieldUpdater.newUpdater(CompletionCounter.class, "notCompletedCount$volatile");
    public final Deferred[] tasks;
    private volatile int notCompletedCount$volatile;

    public CompletionCounter(Deferred[] tasks) {
        this.tasks = tasks;
        this.notCompletedCount$volatile = tasks.length;
    }
}
