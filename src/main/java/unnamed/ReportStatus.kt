package unnamed

/** Where a support report of one route stands: chosen while sending is not allowed, on its way, or sent. */
sealed interface ReportStatus

object Selected : ReportStatus

object Queued : ReportStatus

object Sent : ReportStatus
