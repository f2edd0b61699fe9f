// The support report the cloud API takes (POST /api/support/reports) and its parts, as VideoSourceLoader kind 0 builds them from a ReportRequest, already redacted.
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The report: where it comes from (platform, Android version, app version, device), the page and its source, the user's words and the [details]. */
class Report(
    @JvmField val platform: String,
    @JvmField val osVersion: String,
    @JvmField val appVersion: String,
    @JvmField val manufacturer: String,
    @JvmField val model: String,
    @JvmField val url: String?,
    @JvmField val sourceUrl: String?,
    @JvmField val description: String?,
    // The one field kind 0 leaves null; no line tells what it holds.
    @JvmField val extra: String?,
    @JvmField val details: ReportDetails,
) {
    companion object {
        /** [report] with other [details]: kind 0 fits the logs and tabs in by these copies. */
        @JvmStatic
        fun copy(report: Report, details: ReportDetails) = Report(
            report.platform, report.osVersion, report.appVersion, report.manufacturer, report.model,
            report.url, report.sourceUrl, report.description, report.extra, details,
        )

        fun serializer(): JsonSerializer<Report> = ReportSerializer
    }
}

/** The report's redacted URLs, tabs, error, the app settings and the recent log lines. */
class ReportDetails(
    @JvmField val urls: UrlPair,
    @JvmField val tabs: List<TabInfo>,
    @JvmField val error: ErrorInfo?,
    @JvmField val settings: Map<String, Any?>,
    @JvmField val logs: List<String>,
) {
    companion object {
        /** [details] with other [logs] and, unless bit 2 of [mask] keeps its own, other [tabs]. */
        @JvmStatic
        fun copy(details: ReportDetails, tabs: List<TabInfo>?, logs: List<String>, mask: Int) = ReportDetails(
            details.urls, if (mask and 2 != 0) details.tabs else tabs!!, details.error, details.settings, logs,
        )
    }
}

/** The page's URL and the address it came from. */
class UrlPair(@JvmField val url: String?, @JvmField val sourceUrl: String?)

/** A browser tab a report names: its id, URL and title, and whether it is the active or a pinned tab. */
class TabInfo(
    @JvmField val id: Int,
    @JvmField val url: String,
    @JvmField val title: String,
    @JvmField val active: Boolean,
    @JvmField val pinned: Boolean,
)

private object ReportSerializer : JsonSerializer<Report> {
    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Report) {
        val details = value.details
        val json = buildJsonObject {
            put("platform", value.platform)
            put("osVersion", value.osVersion)
            put("appVersion", value.appVersion)
            put("manufacturer", value.manufacturer)
            put("model", value.model)
            put("url", value.url)
            put("sourceUrl", value.sourceUrl)
            put("description", value.description)
            put("extra", value.extra)
            put("details", buildJsonObject {
                put("urls", buildJsonObject {
                    put("url", details.urls.url)
                    put("sourceUrl", details.urls.sourceUrl)
                })
                put("tabs", JsonArray(details.tabs.map { tab ->
                    buildJsonObject {
                        put("id", tab.id)
                        put("url", tab.url)
                        put("title", tab.title)
                        put("active", tab.active)
                        put("pinned", tab.pinned)
                    }
                }))
                put("error", details.error?.let { error ->
                    buildJsonObject {
                        put("type", error.type)
                        put("message", error.message)
                        put("code", error.code)
                        put("status", error.status)
                    }
                } ?: JsonNull)
                put("settings", JsonObject(details.settings.mapValues { JsonPrimitive(it.value?.toString()) }))
                put("logs", JsonArray(details.logs.map { JsonPrimitive(it) }))
            })
        }
        JsonObject.serializer().serialize(encoder, json)
    }
}
