// The state of the TV's device-code sign-in screen (DeviceAuthViewModel): status, the code being shown, poll delay, denial and messages.
package unnamed

/** Where the device-code sign-in stands. */
enum class Status { STARTING, CODE, OFFLINE, FAILED, DONE }

/**
 * One state of the sign-in screen: the code the server gave ([request], null until there is one),
 * the poll delay, whether the last code was denied, the last error message and a hint.
 */
data class TvSignInModel @JvmOverloads constructor(
    @JvmField val status: Status = Status.STARTING,
    @JvmField val request: DeviceSignIn? = null,
    @JvmField val delayMs: Long = 0L,
    @JvmField val denied: Boolean = false,
    @JvmField val error: String? = null,
    @JvmField val hint: String? = null,
) {
    /** The compiler's $default constructor shape: [mask] 63 leaves every field at its default. */
    constructor(status: Status?, request: DeviceSignIn?, delayMs: Long, denied: Boolean, @Suppress("UNUSED_PARAMETER") mask: Int) :
        this(status ?: Status.STARTING, request, delayMs, denied)
}
