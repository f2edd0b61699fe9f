// AccountState.copy with named arguments, for the Kotlin callers of the Java AccountState.
package unnamed

fun AccountState.copy(
    isSignedIn: Boolean = this.isSignedIn,
    me: User? = this.me,
    plan: PlanInfo? = this.plan,
    planFetchedAt: Long? = this.planFetchedAt,
    cloud: List<CloudFileEntry> = this.cloud,
    storage: StorageInfo? = this.storage,
    devices: List<Device> = this.devices,
    busy: Boolean = this.busy,
    message: String? = this.message,
    uploaded: Map<String, String> = this.uploaded,
    uploading: Map<String, Double> = this.uploading,
    partial: Map<String, PartialUpload> = this.partial,
    uploadErrors: Map<String, String> = this.uploadErrors,
    uploadOffers: Set<String> = this.uploadOffers,
    cloudQueue: CloudQueue = this.cloudQueue,
    localCopies: Map<String, String> = this.localCopies,
    localCopiesAt: Map<String, Long> = this.localCopiesAt,
    missingCopies: Set<String> = this.missingCopies,
    deviceId: String? = this.deviceId,
    fetches: List<Channel2> = this.fetches,
    fetched: Map<String, String> = this.fetched,
    trialBannerClosedFor: Long? = this.trialBannerClosedFor,
    block: BlockInfo? = this.block,
): AccountState = AccountState(
    isSignedIn, me, plan, planFetchedAt, cloud, storage, devices, busy, message, uploaded, uploading, partial,
    uploadErrors, uploadOffers, cloudQueue, localCopies, localCopiesAt, missingCopies, deviceId, fetches, fetched,
    trialBannerClosedFor, block,
)
