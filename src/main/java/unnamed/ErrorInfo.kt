// An error as it is shown or reported: a failed TV sign-in request as DeviceAuthViewModel.buildError describes it (the message to show and whether the network was the cause), or a support report's error (its type, message, code and HTTP status).
package unnamed

class ErrorInfo(
    @JvmField val type: String?,
    @JvmField val message: String,
    @JvmField val code: String?,
    @JvmField val status: Int?,
    @JvmField val isNetwork: Boolean,
) {
    constructor(message: String, isNetwork: Boolean) : this(null, message, null, null, isNetwork)

    constructor(type: String?, message: String, code: String?, status: Int?) : this(type, message, code, status, false)
}
