/*
 * Fetches URL bodies over one shared OkHttp client, sending the job's user agent, referer and
 * origin, the WebView cookies and an optional byte range. fetchBytes and fetchText go through
 * fetchWithRetry. It builds a fresh request for each attempt and returns only a successful
 * response, which the caller must close.
 */
package unnamed

import android.webkit.CookieManager
import dev.pridara.videodownloader.core.DownloadError
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Resilient byte fetcher: sends the configured headers plus WebView session cookies, downloads with
 * an explicit timeout, and retries transient failures with exponential backoff.
 */
class HttpFetcher(
  private val config: JobSource,
  private val maxRetries: Int,
  private val logger: Logger2,
) {

  suspend fun fetchBytes(url: String, range: ByteRange?): ByteArray {
    // The end is inclusive, so start 100 and length 50 give "bytes=100-149".
    val rangeHeader =
      range?.let { "bytes=${it.start}-${it.start + it.length - 1}" }
    val response = fetchWithRetry(url, rangeHeader)
    // use closes the response once the body has been read.
    return response.use { it.body.bytes() }
  }

  suspend fun fetchWithRetry(url: String, rangeHeader: String?): Response {
    var attempt = 1
    while (true) {
      // A cancelled coroutine stops here before each new attempt.
      coroutineContext.ensureActive()
      try {
        val request = buildRequest(url, rangeHeader)
        val response = CLIENT.newCall(request).execute()
        if (!response.isSuccessful) {
          response.close()
          throw DownloadError.fromHttp(response.code, url)
        }
        return response
      } catch (e: Exception) {
        // A non-success status thrown above is caught here too. IOException counts as transient,
        // and so do HTTP 5xx, 429 and 408. A DownloadError without a code is not transient.
        val transient =
          (e is DownloadError &&
            (e.httpCode != null && (e.httpCode >= 500 || e.httpCode == 429 || e.httpCode == 408))) ||
          e is IOException
        if (!transient) throw e
        // attempt counts all tries, so maxRetries of 0 or 1 allows a single attempt.
        val limit = if (maxRetries < 1) 1 else maxRetries
        if (attempt >= limit) throw e
        // The wait doubles: 500, 1000, 2000 ms. It is capped, so attempt 6 waits 15000 ms instead
        // of 16000.
        val waitMs = minOf(15_000L, 500L shl (attempt - 1).coerceIn(0, 20))
        // Log the URL without its query string or fragment.
        val queryStart = url.indexOf('?')
        val shownUrl =
          if (queryStart < 0) url.substringBefore('#') else url.substring(0, queryStart) + "?\u2026"
        logger.warn(
          "Transient error for $shownUrl " +
            "(attempt $attempt/$maxRetries): ${e.message}; retrying in $waitMs ms"
        )
        delay(waitMs)
        attempt++
      }
    }
  }

  fun buildRequest(url: String, rangeHeader: String?): Request =
      Request.Builder().apply {
        url(url)
        header("User-Agent", config.userAgent)
        val h = config.headers as Map<String, String>
        h["referer"]?.let { header("Referer", it) }
        h["origin"]?.let { header("Origin", it) }
        // Cookies are read again on each attempt, so updated WebView cookies are picked up.
        CookieManager.getInstance().getCookie(url)?.let { header("Cookie", it) }
        if (rangeHeader != null) header("Range", rangeHeader)
      }.build()

  suspend fun fetchText(url: String): String =
    fetchBytes(url, null).toString(Charsets.UTF_8)

  companion object {
    @JvmField val CLIENT: OkHttpClient = OkHttpClient.Builder().run {
      connectTimeout(30L, TimeUnit.SECONDS)
      readTimeout(60L, TimeUnit.SECONDS)
      retryOnConnectionFailure(true)
      build()
    }
  }
}
