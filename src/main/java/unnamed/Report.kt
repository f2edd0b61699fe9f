package unnamed

import android.content.Context
import java.io.File
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * A support report about a page (its [url]) or a crash: the [description] and the recent log, with
 * every URL and secret redacted, as the JSON the cloud API takes.
 */
class Report(
    @JvmField val url: String?,
    @JvmField val description: String? = null,
) : SupportSubject {

    override fun compose(info: SupportInfo, context: Context): String {
        val pageUrl = url?.let { UrlRedactor.sanitizeUrl(it) }?.take(4096)
        val pageHost = url?.let { UrlRedactor.parseUrl(it)?.host }
        // Only lines whose hosts all belong to the reported page go in; the last 200 of them.
        val lines = LogRegistry.sink?.let { recentLines(it) }.orEmpty()
            .filter { line -> hostsIn(line).all { pageHost != null && (it == pageHost || it.endsWith(".$pageHost")) } }
            .takeLast(200)
            .map { UrlRedactor.redactSecrets(it) }
        // The whole report stays below 500,000 characters: the oldest lines go first.
        var logs = lines
        var json = encode(info, pageUrl, logs)
        while (json.length >= MAX_CHARS && logs.isNotEmpty()) {
            logs = logs.drop(1)
            json = encode(info, pageUrl, logs)
        }
        return json
    }

    private fun encode(info: SupportInfo, pageUrl: String?, logs: List<String>): String = buildJsonObject {
        put("platform", "android")
        put("edition", info.edition)
        put("appVersion", "1.0.330")
        put("os", info.os)
        put("device", info.device)
        put("language", info.language)
        put("url", pageUrl)
        put("description", description?.let { UrlRedactor.redactSecrets(it).take(4000) })
        put("logs", buildJsonArray { logs.forEach { add(it) } })
    }.toString()

    private companion object {
        const val MAX_CHARS = 500_000

        /** The log files oldest first, the last 5000 lines, read under the sink's lock. */
        fun recentLines(sink: LogSink): List<String> = synchronized(sink.lock) {
            listOf(LogSink.PREVIOUS, LogSink.CURRENT)
                .map { File(sink.directory, it) }
                .filter { it.exists() }
                .flatMap { runCatching { LogSink.readLines(it) }.getOrDefault(emptyList()) }
                .takeLast(5000)
        }

        fun hostsIn(line: String): List<String> =
            UrlRedactor.urlInTextPattern.findAll(line).mapNotNull { UrlRedactor.parseUrl(it.value)?.host }.toList()
    }
}
