// The phone's device-code sign-in dialog (SignInCoroutine mode 0): shows the address to open; OK hands on to the caller's callback.
package unnamed

import android.app.Activity
import android.app.AlertDialog

fun showSignInDialog(activity: Activity, url: String, onDone: () -> Any?, account: CloudUploader) {
    AlertDialog.Builder(activity)
        .setMessage(url)
        .setPositiveButton(android.R.string.ok) { _, _ -> onDone() }
        .show()
    account.accountLogger.info("Sign-in dialog shown")
}
