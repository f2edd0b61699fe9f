package unnamed

import android.content.Context

/**
 * Something a support report is about (a page, a crash); [url] is its page when it has one.
 * [compose] turns it into the report text App sends to the cloud API.
 */
abstract class SupportSubject(@JvmField val url: String?) {
    /** Builds the report from the device [info]; reads the log files, so App runs it on the IO dispatcher. */
    abstract suspend fun compose(info: SupportInfo, context: Context): String
}
