// kotlin's Function2 under the name the Java screens give a layout node's setter (ComposeKeys holds them).
package unnamed;

import kotlin.jvm.functions.Function2;

public interface NodeSetter extends Function2 {
}
