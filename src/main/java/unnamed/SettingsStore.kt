// The app's settings, kept in a DataStore of preferences: read as a FetchResponse flow, changed through update.
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SettingsStore(context: Context) {
    private val store: DataStore<Preferences> = context.preferencesDataStoreFile("settings").let { file ->
        // DataStore allows one active instance per file, so every SettingsStore of a file shares it.
        stores.computeIfAbsent(file.absolutePath) { PreferenceDataStoreFactory.create { file } }
    }

    /** The current settings, then every change. */
    val data: Flow<FetchResponse> = store.data.map { read(it) }

    /** Replaces the settings with transform of the current ones, in one atomic edit. */
    suspend fun update(transform: (FetchResponse) -> FetchResponse) {
        store.edit { prefs -> write(prefs, transform(read(prefs))) }
    }

    private fun read(prefs: Preferences): FetchResponse {
        val defaults = FetchResponse()
        return FetchResponse(
            downloadFolder = prefs[DOWNLOAD_FOLDER],
            namePattern = prefs[NAME_PATTERN] ?: defaults.namePattern,
            notifyWhenDone = prefs[NOTIFY_WHEN_DONE] ?: defaults.notifyWhenDone,
            serverUrl = prefs[SERVER_URL] ?: defaults.serverUrl,
            quality = prefs[QUALITY]?.let { value -> Provider.values().firstOrNull { it.value == value } }
                ?: defaults.quality,
            format = prefs[FORMAT]?.let { EnumLookup.findByName(it) } ?: defaults.format,
            maxConcurrent = prefs[MAX_CONCURRENT] ?: defaults.maxConcurrent,
            maxRetries = prefs[MAX_RETRIES] ?: defaults.maxRetries,
            speedLimit = prefs[SPEED_LIMIT] ?: defaults.speedLimit,
            embedThumbnail = prefs[EMBED_THUMBNAIL] ?: defaults.embedThumbnail,
            logLevel = prefs[LOG_LEVEL]?.let { name -> LogLevel.entries.firstOrNull { lowercase(it) == name } }
                ?: defaults.logLevel,
            playlistMode = prefs[PLAYLIST_MODE]?.let { PlaylistMode.findByValue(it) } ?: defaults.playlistMode,
            customHeaders = prefs[CUSTOM_HEADERS]?.split('\n')?.filter { it.isNotEmpty() }?.toSet()
                ?: defaults.customHeaders,
            autoUpdateYtDlp = prefs[AUTO_UPDATE_YT_DLP] ?: defaults.autoUpdateYtDlp,
            notifyUpdates = prefs[NOTIFY_UPDATES] ?: defaults.notifyUpdates,
            category = prefs[CATEGORY]?.let { FileCategory.findByValue(it) } ?: defaults.category,
            preferredAudioLanguage = prefs[PREFERRED_AUDIO_LANGUAGE],
            keepPartial = prefs[KEEP_PARTIAL] ?: defaults.keepPartial,
        )
    }

    // Enums are stored as BackgroundJob kind 16 writes them: by value, or by lowercased name.
    private fun write(prefs: MutablePreferences, settings: FetchResponse) {
        settings.downloadFolder?.let { prefs[DOWNLOAD_FOLDER] = it } ?: prefs.remove(DOWNLOAD_FOLDER)
        prefs[NAME_PATTERN] = settings.namePattern
        prefs[NOTIFY_WHEN_DONE] = settings.notifyWhenDone
        prefs[SERVER_URL] = settings.serverUrl
        prefs[QUALITY] = settings.quality.value
        prefs[FORMAT] = lowercase(settings.format)
        prefs[MAX_CONCURRENT] = settings.maxConcurrent
        prefs[MAX_RETRIES] = settings.maxRetries
        prefs[SPEED_LIMIT] = settings.speedLimit
        prefs[EMBED_THUMBNAIL] = settings.embedThumbnail
        prefs[LOG_LEVEL] = lowercase(settings.logLevel)
        prefs[PLAYLIST_MODE] = settings.playlistMode.value
        prefs[CUSTOM_HEADERS] = settings.customHeaders.joinToString("\n")
        prefs[AUTO_UPDATE_YT_DLP] = settings.autoUpdateYtDlp
        prefs[NOTIFY_UPDATES] = settings.notifyUpdates
        prefs[CATEGORY] = settings.category.value
        settings.preferredAudioLanguage?.let { prefs[PREFERRED_AUDIO_LANGUAGE] = it }
            ?: prefs.remove(PREFERRED_AUDIO_LANGUAGE)
        prefs[KEEP_PARTIAL] = settings.keepPartial
    }

    private fun lowercase(value: Enum<*>) = value.name.lowercase(Locale.ROOT)

    private companion object {
        val stores = ConcurrentHashMap<String, DataStore<Preferences>>()

        val DOWNLOAD_FOLDER = stringPreferencesKey("downloadFolder")
        val NAME_PATTERN = stringPreferencesKey("namePattern")
        val NOTIFY_WHEN_DONE = booleanPreferencesKey("notifyWhenDone")
        val SERVER_URL = stringPreferencesKey("serverUrl")
        val QUALITY = stringPreferencesKey("quality")
        val FORMAT = stringPreferencesKey("format")
        val MAX_CONCURRENT = intPreferencesKey("maxConcurrent")
        val MAX_RETRIES = intPreferencesKey("maxRetries")
        val SPEED_LIMIT = intPreferencesKey("speedLimit")
        val EMBED_THUMBNAIL = booleanPreferencesKey("embedThumbnail")
        val LOG_LEVEL = stringPreferencesKey("logLevel")
        val PLAYLIST_MODE = stringPreferencesKey("playlistMode")
        val CUSTOM_HEADERS = stringPreferencesKey("customHeaders")
        val AUTO_UPDATE_YT_DLP = booleanPreferencesKey("autoUpdateYtDlp")
        val NOTIFY_UPDATES = booleanPreferencesKey("notifyUpdates")
        val CATEGORY = stringPreferencesKey("category")
        val PREFERRED_AUDIO_LANGUAGE = stringPreferencesKey("preferredAudioLanguage")
        val KEEP_PARTIAL = booleanPreferencesKey("keepPartial")
    }
}
