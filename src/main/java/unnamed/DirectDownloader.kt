// Downloads one direct media file into a job's work directory; HttpFetcher asks a busy or failing server again.
package unnamed

import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class DirectDownloader(
    private val url: String,
    private val outputDir: File,
    private val client: HttpFetcher,
    logger: Logger2,
) {
    /** Downloads the file and returns it; [onProgress] gets the bytes so far and the total, when the server says it. */
    suspend fun download(onProgress: (Long, Long?) -> Unit): File {
        val target = File(outputDir, FILE_NAME)
        // A part kept from before a pause goes on with a byte range; a 200 sends the whole file, written anew.
        val kept = target.length()
        client.fetchWithRetry(url, if (kept > 0) "bytes=$kept-" else null).use { response ->
            var done = if (response.code == 206) kept else 0L
            val total = response.body.contentLength().takeIf { it >= 0 }?.plus(done)
            FileOutputStream(target, done > 0).use { out ->
                val input = response.body.byteStream()
                val buffer = ByteArray(BUFFER_SIZE)
                while (true) {
                    coroutineContext.ensureActive()
                    val read = input.read(buffer)
                    if (read < 0) break
                    out.write(buffer, 0, read)
                    done += read
                    onProgress(done, total)
                }
            }
        }
        return target
    }

    private companion object {
        const val FILE_NAME = "download"
        const val BUFFER_SIZE = 64 * 1024
    }
}
