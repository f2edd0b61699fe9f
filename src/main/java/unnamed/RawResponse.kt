package unnamed

/** An HTTP answer read whole by [HttpTransport]: status code, headers and the body bytes. */
class RawResponse(
    val status: Int,
    val headers: Map<String, List<String>>,
    val body: ByteArray,
) {
    /** The body as UTF-8 text. */
    fun text(): String = body.toString(Charsets.UTF_8)
}
