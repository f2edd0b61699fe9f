/*
 * Gives the current wall-clock time in epoch milliseconds, fresh on each call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public abstract class Defaults {
    public static final Function0<Long> INSTANCE = System::currentTimeMillis;
}
