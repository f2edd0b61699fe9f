// kotlinx's Dispatchers.IO under the name the Java launch sites give the background context.
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

public final class CoroutineStartMode {
    public static final CoroutineContext background = Dispatchers.getIO();

    private CoroutineStartMode() {
    }
}
