// One of SegmentDownloader2's workers: takes segments off the shared queue until it is empty, fetches each, decrypts an AES-128 segment with its key (fetched once through the shared cache), writes it atomically, counts it and calls the tracker.
package unnamed

import java.io.File
import java.math.BigInteger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

class SegmentWorker(
	private val queue: ConcurrentLinkedQueue<Segment>,
	private val downloader: SegmentDownloader,
	private val baseName: String,
	private val extension: String,
	private val options: Counter2,
	private val counter: AtomicInteger,
	private val tracker: Clock,
	private val cache: ConcurrentHashMap<String, ByteArray>,
	private val mutex: Mutex,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		while (true) {
			val segment = queue.poll() ?: break
			val part = File(downloader.directory, "${baseName}_${segment.index}$extension")
			// A segment already on disk (a rerun) is kept.
			if (!part.exists() || part.length() == 0L) {
				val bytes = downloader.fetcher.fetchBytes(segment.uri, segment.range)
				SegmentDownloader.writeFileAtomically(part, decrypt(segment, bytes))
			}
			options.bytes.addAndGet(part.length())
			options.completed.incrementAndGet()
			counter.incrementAndGet()
			tracker.invoke()
		}
	}

	/** AES-128-CBC with the key file's 16 bytes; the IV is the key's IV, or else the segment's media sequence number. */
	private suspend fun decrypt(segment: Segment, bytes: ByteArray): ByteArray {
		val key = segment.key ?: return bytes
		val keyBytes = SegmentDownloader2.loadCachedBytes(cache, mutex, downloader, key.url!!)
		val iv = key.iv?.let { hex ->
			BigInteger(hex.removePrefix("0x").removePrefix("0X"), 16).toByteArray().takeLast(16).toByteArray()
		} ?: BigInteger.valueOf(segment.sequence).toByteArray()
		val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
		cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(keyBytes, "AES"), IvParameterSpec(ByteArray(16 - iv.size) + iv))
		return cipher.doFinal(bytes)
	}
}
