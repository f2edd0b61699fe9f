// Compares dotted version numbers ("1.0.330" < "1.0.331" < "1.1").
package unnamed

object VersionUtils {
  /** Negative, zero or positive as [first] is older than, equal to or newer than [second]; a missing part counts as 0. */
  @JvmStatic
  fun compare(first: String, second: String): Int {
    val a = first.trim().split('.').map { it.toIntOrNull() ?: 0 }
    val b = second.trim().split('.').map { it.toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(a.size, b.size)) {
      val diff = a.getOrElse(i) { 0 }.compareTo(b.getOrElse(i) { 0 })
      if (diff != 0) return diff
    }
    return 0
  }
}
