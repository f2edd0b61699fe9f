// kotlinx's MutableStateFlow under the name the Java code gives it, with the updateState(expected, value) / update and set calls it makes.
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

class Flow2<T>(initial: T) : MutableStateFlow<T> by MutableStateFlow(initial) {
  /** Sets [value]; with a non-null [expected], only while the current value is still that one. */
  fun update(expected: Any?, value: T): Boolean = updateState(expected, value)

  @Suppress("UNCHECKED_CAST")
  fun updateState(expected: Any?, value: T): Boolean =
    if (expected == null) {
      this.value = value
      true
    } else {
      compareAndSet(expected as T, value)
    }

  /** Sets [value] (a state flow always takes it). */
  fun offer(value: T): Boolean {
    this.value = value
    return true
  }

  /** Sets [value]. */
  fun set(value: T) {
    this.value = value
  }
}
