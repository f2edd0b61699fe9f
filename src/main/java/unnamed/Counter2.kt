// One stream's progress in a segmented (HLS) download: its segment count, the segments done and their bytes; the progress tracker (TaskRunner kind 19) sums them.
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class Counter2(@JvmField val total: Int) {
    @JvmField val completed = AtomicInteger()
    @JvmField val bytes = AtomicLong()
}
