// Kotlin's Function3 under the name the found-videos panel's content implements.
package unnamed;

import kotlin.jvm.functions.Function3;

public interface ThreeArgFunction extends Function3 {
}
