// The dispatcher the Java code launches its background work on (kotlinx's Dispatchers.IO), under the name it reads it by.
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

public final class CoroutineStartMode {
    public static final CoroutineContext background = Dispatchers.getIO();

    private CoroutineStartMode() {
    }
}
