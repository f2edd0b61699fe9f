// The app's settings snapshot (what SettingsStore reads and writes); Java callers use its fields and the static copy.
package unnamed

data class FetchResponse(
    /** Folder finished downloads are saved to; null for the default one. */
    @JvmField val downloadFolder: String? = null,
    /** File-name pattern of new downloads (see FileNames.buildName). */
    @JvmField val namePattern: String = "",
    @JvmField val notifyWhenDone: Boolean = true,
    /** Base URL of the cloud API and update server. */
    @JvmField val serverUrl: String = "",
    @JvmField val quality: Provider = Provider.BEST,
    @JvmField val format: Format = Format.MP4,
    @JvmField val maxConcurrent: Int = 1,
    @JvmField val maxRetries: Int = 3,
    /** Download speed cap; 0 for none. */
    @JvmField val speedLimit: Int = 0,
    @JvmField val embedThumbnail: Boolean = false,
    /** Lowest level the log keeps. */
    @JvmField val logLevel: LogLevel = LogLevel.INFO,
    @JvmField val playlistMode: PlaylistMode = PlaylistMode.ASK,
    @JvmField val customHeaders: Set<String> = emptySet(),
    @JvmField val autoUpdateYtDlp: Boolean = true,
    @JvmField val notifyUpdates: Boolean = true,
    @JvmField val category: FileCategory = FileCategory.DOWNLOADS,
    /** Language of the audio track picked by default; null for the source's default. */
    @JvmField val preferredAudioLanguage: String? = null,
    /** Keep a failed job's partial files (and report their folder) instead of deleting them. */
    @JvmField val keepPartial: Boolean = false,
) {
    /** notifyWhenDone and downloadFolder under the names the download run reads. */
    val notify: Boolean get() = notifyWhenDone
    val saveLocation: String? get() = downloadFolder

    companion object {
        /**
         * copy for Java callers: bit i of mask set keeps field i (in declaration order) of
         * self, a clear bit takes the argument.
         */
        @JvmStatic
        fun copy(
            self: FetchResponse,
            downloadFolder: String?,
            namePattern: String?,
            notifyWhenDone: Boolean,
            serverUrl: String?,
            quality: Provider?,
            format: Format?,
            maxConcurrent: Int,
            maxRetries: Int,
            speedLimit: Int,
            embedThumbnail: Boolean,
            logLevel: LogLevel?,
            playlistMode: PlaylistMode?,
            customHeaders: Set<String>?,
            autoUpdateYtDlp: Boolean,
            notifyUpdates: Boolean,
            category: FileCategory?,
            preferredAudioLanguage: String?,
            mask: Int,
        ): FetchResponse {
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return FetchResponse(
                if (keep(0)) self.downloadFolder else downloadFolder,
                if (keep(1)) self.namePattern else namePattern!!,
                if (keep(2)) self.notifyWhenDone else notifyWhenDone,
                if (keep(3)) self.serverUrl else serverUrl!!,
                if (keep(4)) self.quality else quality!!,
                if (keep(5)) self.format else format!!,
                if (keep(6)) self.maxConcurrent else maxConcurrent,
                if (keep(7)) self.maxRetries else maxRetries,
                if (keep(8)) self.speedLimit else speedLimit,
                if (keep(9)) self.embedThumbnail else embedThumbnail,
                if (keep(10)) self.logLevel else logLevel!!,
                if (keep(11)) self.playlistMode else playlistMode!!,
                if (keep(12)) self.customHeaders else customHeaders!!,
                if (keep(13)) self.autoUpdateYtDlp else autoUpdateYtDlp,
                if (keep(14)) self.notifyUpdates else notifyUpdates,
                if (keep(15)) self.category else category!!,
                if (keep(16)) self.preferredAudioLanguage else preferredAudioLanguage,
                self.keepPartial,
            )
        }
    }
}
