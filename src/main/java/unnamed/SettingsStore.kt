// The app's settings, kept in a DataStore of preferences: read as a FetchResponse flow, changed through update.
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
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
            downloadFolder = prefs[MetadataKeys.OUTPUT_DIR],
            namePattern = prefs[MetadataKeys.WIFI_ONLY] ?: defaults.namePattern,
            notifyWhenDone = prefs[MetadataKeys.NOTIFY_ON_COMPLETE] ?: defaults.notifyWhenDone,
            serverUrl = prefs[MetadataKeys.AUTO_RETRY] ?: defaults.serverUrl,
            quality = prefs[MetadataKeys.THEME]?.let { value -> Provider.values().firstOrNull { it.value == value } }
                ?: defaults.quality,
            format = prefs[MetadataKeys.VIDEO_QUALITY]?.let { EnumLookup.findByName(it) } ?: defaults.format,
            maxConcurrent = prefs[MetadataKeys.MAX_CONCURRENT] ?: defaults.maxConcurrent,
            maxRetries = prefs[MetadataKeys.MAX_RETRIES] ?: defaults.maxRetries,
            speedLimit = prefs[MetadataKeys.SPEED_LIMIT] ?: defaults.speedLimit,
            embedThumbnail = prefs[MetadataKeys.EMBED_THUMBNAIL] ?: defaults.embedThumbnail,
            logLevel = prefs[MetadataKeys.CONTAINER]?.let { name -> LogLevel.entries.firstOrNull { it.name.lowercase(Locale.ROOT) == name } }
                ?: defaults.logLevel,
            playlistMode = prefs[MetadataKeys.APP_LANGUAGE]?.let { PlaylistMode.findByValue(it) } ?: defaults.playlistMode,
            customHeaders = prefs[MetadataKeys.CUSTOM_HEADERS]?.split('\n')?.filter { it.isNotEmpty() }?.toSet()
                ?: defaults.customHeaders,
            autoUpdateYtDlp = prefs[MetadataKeys.USE_PROXY] ?: defaults.autoUpdateYtDlp,
            notifyUpdates = prefs[MetadataKeys.PROXY_ADDRESS] ?: defaults.notifyUpdates,
            category = prefs[MetadataKeys.COOKIE_SOURCE]?.let { FileCategory.findByValue(it) } ?: defaults.category,
            preferredAudioLanguage = prefs[MetadataKeys.DEBUG_LOGGING],
            keepPartial = prefs[MetadataKeys.KEEP_PARTIAL] ?: defaults.keepPartial,
        )
    }

    /**
     * The settings write is BackgroundJob kind 16 (every key but keepPartial, enums by value or by lowercased name);
     * keepPartial, which it does not write, is set beside it.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun write(prefs: MutablePreferences, settings: FetchResponse) {
        (BackgroundJob(settings, null, 16) as suspend (MutablePreferences) -> Unit).invoke(prefs)
        prefs[MetadataKeys.KEEP_PARTIAL] = settings.keepPartial
    }

    private companion object {
        val stores = ConcurrentHashMap<String, DataStore<Preferences>>()
    }
}
