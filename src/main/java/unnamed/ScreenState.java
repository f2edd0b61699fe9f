// What reaches the TV sign-in state machine (SignInCoroutine) through DeviceAuthViewModel.signals: a new code, a poll answer, a failed request, a scan, a clock tick, a reconnect.
package unnamed;

public sealed interface ScreenState permits CodeReceived, PollReply, RequestFailed, ScanState, Tick, Reconnected {
}
