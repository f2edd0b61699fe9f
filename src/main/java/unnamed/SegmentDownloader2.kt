package unnamed

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import dev.pridara.videodownloader.App
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** A segment of a media playlist, as the queue names it. */
typealias Segment = PlaylistEntry

class SegmentDownloader2(private val playlist: Playlist, private val extension: String?, private val downloader: SegmentDownloader, private val baseName: String, private val options: Counter2, private val counter: AtomicInteger, private val tracker: Clock) {
	suspend fun run() = coroutineScope {
		val cache = ConcurrentHashMap<String, ByteArray>()
		val mutex = Mutex()
		// Загружаем init‑сегменты, если есть
		playlist.segments.mapNotNull { it.init }.distinct().forEachIndexed { index, initSegment ->
			val fileName = "${baseName}_init_$index.mp4"
			val targetFile = File(downloader.directory, fileName)
			// An existing non-empty file is reused, so a rerun skips it; an empty one is fetched
			// again.
			if (!targetFile.exists() || targetFile.length() == 0L) {
				val bytes = downloader.fetcher.fetchBytes(initSegment.url, initSegment.range)
				SegmentDownloader.writeFileAtomically(targetFile, bytes)
			}
		}

		// Выбираем расширение сегментов
		val segmentExt = extension ?: if (playlist.segments.any { it.init != null }) ".m4s" else ".ts"

		// Создаём очередь сегментов и воркеров
		val queue: ConcurrentLinkedQueue<Segment> = ConcurrentLinkedQueue(playlist.segments)

		// At least one worker runs, even when maxRetries is zero or negative.
		val workers = List(maxOf(1, downloader.maxRetries)) {
			async(block = SegmentWorker(queue, downloader, baseName, segmentExt, options, counter, tracker, cache, mutex))
		}

		// The first worker failure is rethrown, and the scope cancels the other workers.
		workers.awaitAll()
	}

	companion object {
		/** Returns the cached bytes for [name], fetching and caching them under [mutex] on a miss. */
		suspend fun loadCachedBytes(cache: ConcurrentHashMap<String, ByteArray>, mutex: Mutex, storage: SegmentDownloader, name: String): ByteArray {
			// Fast path without the lock; a hit returns at once.
			cache[name]?.let { return it }
			return mutex.withLock {
				// Checked again under the lock, so concurrent misses on one name fetch it only
				// once.
				cache[name] ?: run {
					val loaded = storage.fetcher.fetchBytes(name, null)
					// If another writer stored the name first, its bytes are returned instead of
					// ours.
					val existing = cache.putIfAbsent(name, loaded)
					existing ?: loaded
				}
			}
		}

	}
}

/* Out of the build: AppRoutine and StreamStarter come from another version of the app. AppRoutine's SettingsCollector,
   App.networkController, the account's authStateFlow and SignedInState exist nowhere, and App never names AppRoutine;
   StreamStarter's player members currentMedia, mediaHandler and ready are not media3 Player members and are named
   nowhere (CloudLinkPlayer starts the TV player itself).
class AppRoutine(private val app: App, private val type: Int) {
	/** Collects the settings state */
	private suspend fun main() {
		app.settings.state.collect(SettingsCollector)
	}

	/** Manually checks for updates */
	private suspend fun network() {
		app.updates.checkForUpdates(UpdateCheckTrigger.MANUAL)
	}

	/** Authentication — observe authentication changes */
	private suspend fun auth() {
		// Any state other than signed in maps to a null token, and only changes are validated.
		app.account.authStateFlow.map { (it as? SignedInState)?.token }.distinctUntilChanged().collect { app.networkController.validateToken(it) }
	}
	
	suspend fun execute() {
		when(this.type) {
			// Any type other than 0 or 1 runs auth.
			0 -> main()
			1 -> network()
			else -> auth()
		}
	}


}

class StreamStarter(private val player: Player) {
	suspend fun run() = with(player) {
		prepare()
		// Hand the current media over to the handler, if both are present
		val mediaInfo = currentMedia()
		if (mediaInfo != null) mediaHandler?.handle(mediaInfo.first, mediaInfo.second.value)
		// Set even when no media or handler is present.
		ready = true
	}
}
*/
