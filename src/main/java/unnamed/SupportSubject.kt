package unnamed

import android.content.Context

/** Something a support report is about; [compose] turns it into the report text App sends to the cloud API. */
interface SupportSubject {
    /** Builds the report from the device [info]; may read files, so App runs it on the IO dispatcher. */
    fun compose(info: SupportInfo, context: Context): String
}
