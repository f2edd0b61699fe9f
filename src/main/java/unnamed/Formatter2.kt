// The details of a failed update step (stage, error type, message) as the error report shows them.
package unnamed

data class Formatter2(
  val stage: String,
  val type: String,
  val message: String?,
  val trace: String? = null,
) {
  fun format(): String = "$stage: $type: ${message ?: "\u2014"}" + (trace?.let { "\n$it" } ?: "")

  /** The stack trace under the name the download run reads. */
  val details: String? get() = trace

  companion object {
    /** [details].format(), the form the Java callers use. */
    @JvmStatic
    fun format(details: Formatter2): String = details.format()

    /** [trace] keeps the stack trace when asked for; [extra] is added to the message. */
    fun from(stage: String, error: Throwable, extra: String? = null, trace: Boolean = false): Formatter2 =
      Formatter2(
        stage,
        error.javaClass.simpleName,
        listOfNotNull(error.message, extra).joinToString(" ").ifEmpty { null },
        if (trace) error.stackTraceToString() else null,
      )

    /** [from] without the extra text, under the name the yt-dlp run calls. */
    fun of(stage: String, error: Throwable): Formatter2 = from(stage, error)

    /** [from] under the name the download run calls. */
    fun create(stage: String, error: Throwable, extra: String?): Formatter2 = from(stage, error, extra)
  }
}
