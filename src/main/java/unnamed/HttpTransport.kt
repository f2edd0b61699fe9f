package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody

/** Sends the cloud API's [Request]s over OkHttp and reads each answer whole into a [RawResponse]. */
class HttpTransport(private val http: OkHttpClient = client) {

    /** Runs [request] on the IO dispatcher; I/O failures are thrown as IOException, any status is returned. */
    suspend fun execute(request: Request): RawResponse {
        // OkHttp wants a body on POST/PUT/PATCH even when the API call sends none.
        val body = request.content?.toRequestBody(request.contentType?.toMediaTypeOrNull())
            ?: if (okhttp3.internal.http.HttpMethod.requiresRequestBody(request.method)) ByteArray(0).toRequestBody(null) else null
        val builder = okhttp3.Request.Builder()
            .url(request.url)
            .method(request.method, body)
        request.headers.forEach { (name, value) -> builder.header(name, value) }
        val call = http.newCall(builder.build())
        return runInterruptible(Dispatchers.IO) {
            call.execute().use { response ->
                RawResponse(response.code, response.headers.toMultimap(), response.body.bytes())
            }
        }
    }

    companion object {
        /** The one OkHttp client the cloud API calls share (its connection pool and threads). */
        @JvmField val client = OkHttpClient()
    }
}
