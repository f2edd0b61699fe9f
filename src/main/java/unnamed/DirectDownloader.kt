// Downloads one direct media file into a job's work directory; a transfer that breaks off goes on from where it stopped, with a byte range.
package unnamed

import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class DirectDownloader(
    private val url: String,
    private val outputDir: File,
    private val client: HttpFetcher,
    private val logger: Logger2,
) {
    /** Downloads the file and returns it; [onProgress] gets the bytes so far and the total, when the server says it. */
    suspend fun download(onProgress: (Long, Long?) -> Unit): File {
        val target = File(outputDir, FILE_NAME)
        var resumes = 0
        while (true) {
            val have = target.length()
            try {
                client.fetchWithRetry(url, if (have > 0) "bytes=$have-" else null).use { response ->
                    // A server that ignores the range answers 200 with the whole file: it is written anew.
                    val offset = if (have > 0 && response.code == 206) have else 0L
                    val total = response.body.contentLength().takeIf { it >= 0 }?.plus(offset)
                    var done = offset
                    FileOutputStream(target, offset > 0).use { out ->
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
                    if (total != null && done < total) throw EOFException("Transfer ended at $done of $total bytes")
                }
                return target
            } catch (e: IOException) {
                if (++resumes > MAX_RESUMES) throw e
                logger.warn("Transfer broken at ${target.length()} bytes: ${e.message}; going on with a range")
            }
        }
    }

    private companion object {
        const val FILE_NAME = "download"
        const val BUFFER_SIZE = 64 * 1024
        /** How often a broken transfer goes on before the download fails. */
        const val MAX_RESUMES = 3
    }
}
