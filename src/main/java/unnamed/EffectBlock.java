// The suspend block an effect launches (Kotlin's Function2 of scope and continuation), under the name the browser screen gives it.
package unnamed;

import kotlin.jvm.functions.Function2;

public interface EffectBlock extends Function2<Object, Object, Object> {
}
