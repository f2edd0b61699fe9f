/*
 * Downloads an HTTP response body into a file. The OkHttp call runs blocking while a separate
 * coroutine waits for the scope to be cancelled and then cancels the call, which aborts the
 * transfer. Copying and progress reporting are handed to the copier.
 */
package unnamed

import dev.pridara.videodownloader.core.savezy.SavezyException
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import okhttp3.Call

internal suspend fun downloadFileToDevice(
    scope: CoroutineScope,
    client: Call,
    destination: File,
    copier: StreamCopier,
    progress: DownloadProgress,
) {
    // Cancels the call when the surrounding scope is cancelled.
    val job = scope.launch {
        try {
            awaitCancellation()
        } finally {
            client.cancel()
        }
    }
    try {
        client.execute().use { response ->
            if (!response.isSuccessful) {
                // Thrown before the output stream is opened, so a failed status leaves the
                // destination untouched.
                throw SavezyException.Http(response.code, null)
            }
            response.body.source().inputStream().use { input ->
                FileOutputStream(destination).use { output ->
                    copier.copyWithProgress(input, output, progress)
                }
            }
        }
    } finally {
        // Without this, the watcher would stay suspended. Cancelling it runs its finally block,
        // which also cancels the call after it has completed.
        job.cancel()
    }
}
