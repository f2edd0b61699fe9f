// The lifecycle's coroutine scope, under the name the activities launch their jobs in; and
// kotlinx.coroutines' ensureActive under the name the APK download checks it by.
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.JobKt;

public final class JobHandles {
    private JobHandles() {
    }

    public static LifecycleCoroutineScope lifecycleScope(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    /** CoroutineContext.ensureActive(): throws CancellationException once the context's job is cancelled. */
    public static void ensureActive(CoroutineContext context) {
        JobKt.ensureActive(context);
    }
}
