/*
 * Runs yt-dlp once for a single url and returns its JSON dump as a JsonObject. Invoke builds a
 * request with a flat JSON dump and a playlist flag, adds an optional user agent and cookie file,
 * and points the cache at a directory under noBackupFilesDir. It then waits up to 300 seconds for
 * the manager's run and parses the output. A timeout or unparsable output becomes a
 * YtDlpService.Failure, with a message in the localizer's language.
 */
package unnamed

import com.yausername.youtubedl_android.YoutubeDLRequest
import dev.pridara.videodownloader.ytdlp.YtDlpService
import java.io.File
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

class FetchYtDlpJson(
    private val url: String,
    private val localizer: MultiAdapter,
    private val manager: YtDlpManager,
    private val userAgent: String?,
    private val playlist: Boolean,
) {

    suspend operator fun invoke(cookieFile: File?): JsonObject {
        val request = YoutubeDLRequest(url)
        val cookiePath = cookieFile?.path

        val command = buildList {
            addAll(
                listOf(
                    "-J",
                    "--no-warnings",
                    "--no-progress",
                    "--flat-playlist",
                    if (playlist) "--yes-playlist" else "--no-playlist",
                )
            )
            // A null or empty user agent adds no option to the command.
            if (!userAgent.isNullOrEmpty()) {
                addAll(listOf("--user-agent", userAgent))
            }
            if (cookiePath != null) {
                addAll(listOf("--cookies", cookiePath))
            }
        }
        request.addCommands(command)
        // The directory is created on every call; the result of mkdirs is ignored, so an existing
        // directory is not an error.
        val cacheDir = File(manager.app.noBackupFilesDir, "yt-dlp-cache")
        cacheDir.mkdirs()
        request.addOption("--cache-dir", cacheDir.path)

        // Yields null if the run has not finished within 300000 ms, and that null is turned into a
        // Failure below.
        val response = withTimeoutOrNull(300_000L) {
            manager.ytDlpRun(request)
        }

        if (response == null) {
            val message = when (localizer.language) {
                Language.EN -> "yt-dlp did not answer within 300 s"
                Language.RU -> "yt-dlp не ответил за 300 с"
            }
            throw YtDlpService.Failure(message)
        }

        return try {
            // The JSON document is the last output line that starts with '{'
            val jsonLine = response.out.trim()
                .lines().last { it.startsWith("{") }
            val jsonResult = Json.parseToJsonElement(jsonLine)

            jsonResult.jsonObject
        } catch (e: Throwable) {
            val message = when (localizer.language) {
                Language.EN -> "yt-dlp returned invalid JSON"
                Language.RU -> "yt-dlp вернул некорректный JSON"
            }
            throw YtDlpService.Failure(message)
        }
    }

}
