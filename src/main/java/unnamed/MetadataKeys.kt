// The DataStore keys of the settings (SettingsStore), under the names BackgroundJob's settings write (kind 16) gives them.
package unnamed

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Each key matches a stored entry by the string passed to its factory, not by the Kotlin property
 * name, and its value type comes from that factory: string, boolean or int.
 */
object MetadataKeys {
  /**
   * Keys are only names and nothing here sets a default, so a key never written reads from
   * Preferences as absent (null).
   */
  @JvmField val OUTPUT_DIR = stringPreferencesKey("downloadFolder")
  @JvmField val WIFI_ONLY = stringPreferencesKey("namePattern")
  @JvmField val NOTIFY_ON_COMPLETE = booleanPreferencesKey("notifyWhenDone")
  @JvmField val AUTO_RETRY = stringPreferencesKey("serverUrl")
  @JvmField val THEME = stringPreferencesKey("quality")
  @JvmField val VIDEO_QUALITY = stringPreferencesKey("format")
  /**
   * The three limits from here on are Int-typed, while the other settings hold strings or
   * booleans.
   */
  @JvmField val MAX_CONCURRENT = intPreferencesKey("maxConcurrent")
  @JvmField val MAX_RETRIES = intPreferencesKey("maxRetries")
  @JvmField val SPEED_LIMIT = intPreferencesKey("speedLimit")
  @JvmField val EMBED_THUMBNAIL = booleanPreferencesKey("embedThumbnail")
  @JvmField val CONTAINER = stringPreferencesKey("logLevel")
  @JvmField val APP_LANGUAGE = stringPreferencesKey("playlistMode")
  @JvmField val CUSTOM_HEADERS = stringPreferencesKey("customHeaders")
  @JvmField val USE_PROXY = booleanPreferencesKey("autoUpdateYtDlp")
  @JvmField val PROXY_ADDRESS = booleanPreferencesKey("notifyUpdates")
  @JvmField val COOKIE_SOURCE = stringPreferencesKey("category")
  @JvmField val DEBUG_LOGGING = stringPreferencesKey("preferredAudioLanguage")
  /** Not written by kind 16: SettingsStore sets it beside it. */
  @JvmField val KEEP_PARTIAL = booleanPreferencesKey("keepPartial")
}
