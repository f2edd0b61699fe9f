// A no-argument callback (kotlin's Function0) under the name the code gives it: TaskRunner is one, SegmentDownloader2's tracker takes one.
package unnamed;

import kotlin.jvm.functions.Function0;

public interface Clock extends Function0<Object> {
}
