// A failed TV sign-in request as DeviceAuthViewModel.buildError describes it: the message to show and whether the network was the cause.
package unnamed

class ErrorInfo(@JvmField val message: String, @JvmField val isNetwork: Boolean)
