// The settings the settings section shows: each with its tag, its label, how it reads from a FetchResponse and the FetchResponse with it changed.
package unnamed

import dev.pridara.videodownloader.R
import java.util.Locale

/** An on/off setting, shown with a switch. */
class SettingSwitch(
    @JvmField val key: String,
    @JvmField val label: Int,
    private val read: (FetchResponse) -> Boolean,
    private val write: (FetchResponse, Boolean) -> FetchResponse,
) {
    fun isOn(settings: FetchResponse): Boolean = read(settings)
    fun set(settings: FetchResponse, on: Boolean): FetchResponse = write(settings, on)
}

/**
 * A setting that takes one of a few values, shown as a choice; labels[i] names values[i]. A choice is made by the
 * ActionReducer kind that sets this setting from its stored text ([stored] of the chosen value).
 */
class SettingChoice(
    @JvmField val key: String,
    @JvmField val label: Int,
    @JvmField val values: List<Enum<*>>,
    @JvmField val labels: List<Int>,
    private val read: (FetchResponse) -> Enum<*>,
    private val kind: Byte,
    private val stored: (Enum<*>) -> String,
) {
    fun selected(settings: FetchResponse): Enum<*> = read(settings)
    fun set(settings: FetchResponse, value: Enum<*>): FetchResponse = ActionReducer(stored(value), kind).invoke(settings) as FetchResponse
}

/** A setting edited as text; Save stores it through the ActionReducer kind that sets it from that text. */
class SettingText(
    @JvmField val key: String,
    @JvmField val label: Int,
    private val read: (FetchResponse) -> String?,
    private val kind: Byte,
) {
    fun text(settings: FetchResponse): String = read(settings) ?: ""
    fun set(settings: FetchResponse, value: String): FetchResponse = ActionReducer(value, kind).invoke(settings) as FetchResponse
}

/** A setting shown with its current value only; null or empty values read as the default. */
class SettingValue(
    @JvmField val key: String,
    @JvmField val label: Int,
    private val read: (FetchResponse) -> Any?,
) {
    fun text(settings: FetchResponse): String? = read(settings)?.toString()?.takeIf { it.isNotEmpty() }
}

object SettingsRows {
    @JvmField
    val switches: List<SettingSwitch> = listOf(
        SettingSwitch("notifyWhenDone", R.string.settings_notify_when_done, { it.notifyWhenDone }, { s, on -> s.copy(notifyWhenDone = on) }),
        SettingSwitch("embedThumbnail", R.string.settings_embed_thumbnail, { it.embedThumbnail }, { s, on -> s.copy(embedThumbnail = on) }),
        SettingSwitch("keepPartial", R.string.settings_keep_partial, { it.keepPartial }, { s, on -> s.copy(keepPartial = on) }),
        SettingSwitch("autoUpdateYtDlp", R.string.settings_auto_update_yt_dlp, { it.autoUpdateYtDlp }, { s, on -> s.copy(autoUpdateYtDlp = on) }),
        SettingSwitch("notifyUpdates", R.string.settings_notify_updates, { it.notifyUpdates }, { s, on -> s.copy(notifyUpdates = on) }),
    )

    @JvmField
    val choices: List<SettingChoice> = listOf(
        SettingChoice(
            "quality", R.string.settings_quality, Provider.values().toList(),
            listOf(R.string.quality_best, R.string.quality_2160, R.string.quality_1080, R.string.quality_720, R.string.quality_480, R.string.quality_audio_only),
            { it.quality }, 20, { (it as Provider).value },
        ),
        SettingChoice(
            "format", R.string.settings_format, Format.values().toList(),
            listOf(R.string.format_mp4, R.string.format_mkv, R.string.format_webm),
            { it.format }, 23, { it.name.lowercase(Locale.ROOT) },
        ),
        SettingChoice(
            "playlistMode", R.string.settings_playlist_mode, PlaylistMode.values().toList(),
            listOf(R.string.playlist_video_only, R.string.playlist_ask, R.string.playlist_whole),
            { it.playlistMode }, 25, { (it as PlaylistMode).value },
        ),
        SettingChoice(
            "category", R.string.settings_category, FileCategory.values().toList(),
            listOf(R.string.category_downloads, R.string.category_movies),
            { it.category }, 7, { (it as FileCategory).value },
        ),
        SettingChoice(
            "logLevel", R.string.settings_log_level, LogLevel.values().toList(),
            listOf(R.string.log_level_debug, R.string.log_level_info, R.string.log_level_warning, R.string.log_level_error),
            { it.logLevel }, 24, { it.name },
        ),
    )

    @JvmField
    val values: List<SettingValue> = listOf(
        SettingValue("downloadFolder", R.string.settings_download_folder) { it.downloadFolder },
        SettingValue("maxConcurrent", R.string.settings_max_concurrent) { it.maxConcurrent },
        SettingValue("maxRetries", R.string.settings_max_retries) { it.maxRetries },
        SettingValue("speedLimit", R.string.settings_speed_limit) { it.speedLimit.takeIf { limit -> limit > 0 } },
        SettingValue("preferredAudioLanguage", R.string.settings_audio_language) { it.preferredAudioLanguage },
    )

    @JvmField
    val texts: List<SettingText> = listOf(
        SettingText("namePattern", R.string.settings_name_pattern, { it.namePattern }, 21),
        SettingText("customHeaders", R.string.settings_custom_headers, { it.customHeaders.joinToString("\n") }, 22),
        SettingText("serverUrl", R.string.settings_server_url, { it.serverUrl }, 19),
    )
}
