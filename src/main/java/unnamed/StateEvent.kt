// What the TV sign-in state machine asks DeviceAuthViewModel to do next (handleEvent): nothing, start over, poll, retry, or stop.
package unnamed

sealed class StateEvent

/** Nothing to do. */
object EventIgnored : StateEvent()

/** Start over with a new device code. */
object EventRestart : StateEvent()

/** Poll the token endpoint for the current code after [delayMs]. */
class EventDeviceCode(@JvmField val delayMs: Long) : StateEvent()

/** A request failed: try again after [delayMs]. */
class EventFailure(@JvmField val delayMs: Long) : StateEvent()

/** Signed in (or left): stop every job. */
object EventCancel : StateEvent()
