// A layout node setter (ComposeUiNode.Companion's Function2 of node and value) under the name the job card gives its type.
package unnamed;

import kotlin.jvm.functions.Function2;

public interface ComposeKey extends Function2 {
}
