package unnamed

/** One HTTP request the cloud API client sends through [HttpTransport]; [content] goes as the body with [contentType]. */
class Request(
    val method: String,
    val url: String,
    val headers: Map<String, String> = emptyMap(),
    val content: ByteArray? = null,
    val contentType: String? = null,
)
