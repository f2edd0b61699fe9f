// AccountState.copy with named arguments, for the Kotlin callers of the Java AccountState, and the names CloudUploader
// reads its fields by.
package unnamed

/**
 * Every parameter defaults to the receiver's current value, so a caller names only what changes:
 * copy(busy = true) keeps the other 22 values. The arguments reach the AccountState constructor by
 * position, so their order here has to match that constructor's parameter order.
 */
fun AccountState.copy(
    signedIn: Boolean = this.isSignedIn,
    account: User? = this.me,
    plan: PlanInfo? = this.plan,
    planFetchedAt: Long? = this.planFetchedAt,
    cloudFiles: List<CloudFileEntry> = this.cloud,
    storage: StorageInfo? = this.storage,
    devices: List<Device> = this.devices,
    busy: Boolean = this.busy,
    message: String? = this.message,
    uploaded: Map<String, String> = this.uploaded,
    uploading: Map<String, Double> = this.uploading,
    partialUploads: Map<String, PartialUpload> = this.partial,
    uploadErrors: Map<String, String> = this.uploadErrors,
    uploadOffers: Set<String> = this.uploadOffers,
    cloudQueue: CloudQueue = this.cloudQueue,
    localCopies: Map<String, String> = this.localCopies,
    localCopiesAt: Map<String, Long> = this.localCopiesAt,
    missingCopies: Set<String> = this.missingCopies,
    deviceId: String? = this.deviceId,
    cloudFetches: List<CloudFetch> = this.fetches,
    cloudFetched: Map<String, String> = this.fetched,
    trialBannerClosedFor: Long? = this.trialBannerClosedFor,
    accountBlock: BlockInfo? = this.block,
): AccountState = AccountState(
    signedIn, account, plan, planFetchedAt, cloudFiles, storage, devices, busy, message, uploaded, uploading, partialUploads,
    uploadErrors, uploadOffers, cloudQueue, localCopies, localCopiesAt, missingCopies, deviceId, cloudFetches, cloudFetched,
    trialBannerClosedFor, accountBlock,
)

/**
 * Each of these reads one AccountState member under another name and adds nothing; signedIn, for
 * one, is just isSignedIn.
 */
val AccountState.signedIn: Boolean get() = isSignedIn
val AccountState.account: User? get() = me
val AccountState.cloudFiles: List<CloudFileEntry> get() = cloud
val AccountState.partialUploads: Map<String, PartialUpload> get() = partial
/**
 * This is the same map that the copy parameter uploadErrors sets, so a change made through copy
 * shows up here.
 */
val AccountState.failedUploads: Map<String, String> get() = uploadErrors
val AccountState.cloudFetches: List<CloudFetch> get() = fetches
val AccountState.cloudFetched: Map<String, String> get() = fetched
val AccountState.accountBlock: BlockInfo? get() = block

/**
 * Any BlockInfo counts as a block, whether its expiresAt has passed or is null.
 */
fun AccountState.isBlocked(): Boolean = block != null

/**
 * Forwards the effectivePlan property for callers that use call syntax.
 */
fun AccountState.effectivePlan(): PlanTier = effectivePlan

/** The percent sent of an unfinished upload, and the cloud upload it continues. */
val PartialUpload.progress: Int get() = percent
val PartialUpload.uploadId: String get() = id

/**
 * Taken from sizeBytes, so the value is a count of bytes.
 */
val CloudFileEntry.size: Long get() = sizeBytes

/** The cloud file a finished server-side fetch made. */
val CloudFetch.fileId: String? get() = cloudFileId
