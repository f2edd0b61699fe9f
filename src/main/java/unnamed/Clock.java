// kotlin's Function0 under the name the code gives it: TaskRunner is one, SegmentDownloader2's tracker takes one; the app's
// own actions implement it (invoke), and the first commit's classes that write their body as run() hand invoke on to it.
package unnamed;

import kotlin.jvm.functions.Function0;

public interface Clock extends Function0 {
    default Object run() {
        return invoke();
    }
}
