/*
 * Holds one immutable account snapshot and derives two kinds of view from it. buildSyncSummary
 * merges live device jobs, visible cloud entries, local copies and in-progress fetches into one
 * newest-first list, and also returns the upload and download subsets of that list.
 * getEffectivePlan decides whether PRO applies, and isPro and shouldShowUpsell build on that
 * answer. getBillingStatus applies the same PRO test inline and then picks one billing banner.
 * equals, hashCode and toString cover all 23 fields, and copy rebuilds a snapshot with a bitmask
 * that chooses which fields keep their old values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Snapshot of sign-in, plan, cloud, upload and local-copy state with final fields. Changed
 * snapshots come from copy.
 */
public final class AccountState {
    public final boolean isSignedIn;
    public final User me;
    public final PlanInfo plan;
    // Unix seconds of the last plan fetch; PRO only holds for seven days after it.
    public final Long planFetchedAt;
    public final List<CloudFileEntry> cloud;
    public final StorageInfo storage;
    public final List<Device> devices;
    public final boolean busy;
    public final String message;
    /**
     * Maps a device job id to the cloud entry id its upload produced; its values are also matched
     * against partial upload ids.
     */
    public final Map<String, String> uploaded;
    public final Map<String, Double> uploading;
    /**
     * Each value carries the id of a cloud entry whose upload has not finished yet.
     */
    public final Map<String, PartialUpload> partial;
    public final Map<String, String> uploadErrors;
    public final Set<String> uploadOffers;
    public final CloudQueue cloudQueue;
    /**
     * Maps a cloud entry id to the URI of its local copy on this device.
     */
    public final Map<String, String> localCopies;
    /**
     * Per cloud entry id, when the local copy was made; entries may be absent, and readers then
     * fall back to another time.
     */
    public final Map<String, Long> localCopiesAt;
    /**
     * Holds URIs, of jobs and of local copies, whose files are known to be gone from the device.
     */
    public final Set<String> missingCopies;
    public final String deviceId;
    public final List<CloudFetch> fetches;
    public final Map<String, String> fetched;
    public final Long trialBannerClosedFor;
    /**
     * Any non-null value counts as blocked, which forces FREE in getEffectivePlan and SignedOut in
     * getBillingStatus.
     */
    public final BlockInfo block;

    /**
     * Assigns each argument as given, so the snapshot shares the collections passed in. equals and
     * hashCode call methods on cloud, devices, the upload maps, cloudQueue, localCopies,
     * missingCopies, fetches and fetched directly, so these must be non-null.
     */
    public AccountState(boolean isSignedIn, User me, PlanInfo plan, Long planFetchedAt, List<CloudFileEntry> cloud, StorageInfo storage, List<Device> devices, boolean busy, String message, Map<String, String> uploaded, Map<String, Double> uploading, Map<String, PartialUpload> partial, Map<String, String> uploadErrors, Set<String> uploadOffers, CloudQueue cloudQueue, Map<String, String> localCopies, Map<String, Long> localCopiesAt, Set<String> missingCopies, String deviceId, List<CloudFetch> fetches, Map<String, String> fetched, Long trialBannerClosedFor, BlockInfo block) {
        super();
        this.isSignedIn = isSignedIn;
        this.me = me;
        this.plan = plan;
        this.planFetchedAt = planFetchedAt;
        this.cloud = cloud;
        this.storage = storage;
        this.devices = devices;
        this.busy = busy;
        this.message = message;
        this.uploaded = uploaded;
        this.uploading = uploading;
        this.partial = partial;
        this.uploadErrors = uploadErrors;
        this.uploadOffers = uploadOffers;
        this.cloudQueue = cloudQueue;
        this.localCopies = localCopies;
        this.localCopiesAt = localCopiesAt;
        this.missingCopies = missingCopies;
        this.deviceId = deviceId;
        this.fetches = fetches;
        this.fetched = fetched;
        this.trialBannerClosedFor = trialBannerClosedFor;
        this.block = block;
    }

    /**
     * Builds the sync list from non-deleted jobs, cloud entries, local copies and fetches, adding
     * each item once under one source kind. jobs must hold only Job values, or the cast
     * throws ClassCastException.
     */
    public final SyncPlan buildSyncSummary(List jobs) {
        // Soft-deleted jobs, those with a non-null deletedAt, never reach the sync list.
        ArrayList liveJobs = new ArrayList<>();
        for (Object job : jobs) {
            if (((Job) job).deletedAt == null) {
                liveJobs.add(job);
            }
        }
        // Newest job first; Kotlin's sortedWith is stable, so jobs with equal createdAt keep their
        // input order.
        Iterable sortedJobs = CollectionsKt.sortedWith(liveJobs, Comparator.comparingLong((Job job) -> job.createdAt).reversed());
        ArrayList deviceRows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedJobs, 10));
        for (Object element : sortedJobs) {
            Job row = (Job) element;
            String id = row.id;
            DownloadStatus2 status = row.status;
            long createdAt = row.createdAt;
            // Null when this job was never uploaded; the LOCAL op then has no linked cloud entry.
            String cloudId = (String) this.uploaded.get(id);
            String fileUri = row.fileUri;
            // True only for a completed job with a file URI whose file is not listed as missing;
            // for example, a completed job whose URI is in missingCopies gets false.
            boolean pending = row.status == DownloadStatus2.COMPLETED && fileUri != null && !CollectionsKt.contains(this.missingCopies, fileUri);
            deviceRows.add(new SyncItem(id, status, createdAt, cloudId, pending));
        }

        // Collects the ids of uploads still in progress, so their half-written cloud entries can
        // be hidden below.
        Iterable partialUploads = this.partial.values();
        ArrayList partialIdList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(partialUploads, 10));
        for (PartialUpload upload : (Iterable<PartialUpload>) partialUploads) {
            partialIdList.add(upload.id);
        }
        Set partialIds = CollectionsKt.toSet(partialIdList);
        // Result is the partial ids minus any id already recorded as an uploaded cloud id. For
        // example, partial {a, b} with uploaded values {b} leaves {a}, because b counts as
        // finished.
        Iterable uploadedIds = CollectionsKt.toSet(this.uploaded.values());
        Collection other;
        if (uploadedIds instanceof Collection) {
            other = (Collection) uploadedIds;
        } else {
            other = CollectionsKt.toList(uploadedIds);
        }
        Set unfinishedUploadIds;
        if (other.isEmpty()) {
            unfinishedUploadIds = CollectionsKt.toSet(partialIds);
        } else {
            LinkedHashSet result;
            if (other instanceof Set) {
                result = new LinkedHashSet<>();
                for (Object id : partialIds) {
                    if (!((Set) other).contains(id)) {
                        result.add(id);
                    }
                }
            } else {
                result = new LinkedHashSet<>(partialIds);
                result.removeAll(other);
            }
            unfinishedUploadIds = result;
        }

        // Cloud entries still being uploaded are dropped here, so they produce neither CLOUD ops
        // nor entries in rawKeptById.
        ArrayList visibleCloud = new ArrayList<>();
        for (Object entry : this.cloud) {
            if (!unfinishedUploadIds.contains(((CloudFileEntry) entry).id)) {
                visibleCloud.add(entry);
            }
        }
        ArrayList kept = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(visibleCloud, 10));
        int visibleCount = visibleCloud.size();
        for (int index = 0; index < visibleCount; index++) {
            CloudFileEntry entry = (CloudFileEntry) visibleCloud.get(index);
            String id = entry.id;
            long createdAt = entry.createdAt.toEpochMilli();
            String localUri = (String) this.localCopies.get(id);
            Long copiedAt;
            // A local copy only counts when its URI is not in missingCopies. A usable copy without
            // a recorded time takes the cloud entry's createdAt, and a null copiedAt means no
            // usable copy exists.
            if (localUri != null && !this.missingCopies.contains(localUri)) {
                Long recordedAt = (Long) this.localCopiesAt.get(id);
                copiedAt = recordedAt != null ? recordedAt.longValue() : createdAt;
            } else {
                copiedAt = null;
            }
            kept.add(new KeptCopy(id, createdAt, copiedAt));
        }

        // One record per local copy, including missing ones; a copy with no recorded time gets 0,
        // which sorts it after every dated op.
        ArrayList missing = new ArrayList<>(this.localCopies.size());
        for (Map.Entry<String, String> entry : this.localCopies.entrySet()) {
            String id = (String) entry.getKey();
            String uri = (String) entry.getValue();
            Long copiedAt = (Long) this.localCopiesAt.get(id);
            long copiedAtMillis = copiedAt != null ? copiedAt.longValue() : 0L;
            boolean notMissing = !this.missingCopies.contains(uri);
            missing.add(new MissingCopy(copiedAtMillis, id, notMissing));
        }

        Set trackedJobStatuses = SyncStatusSets.trackedJobStatuses;
        ArrayList fetchItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.fetches, 10));
        for (CloudFetch fetch : (Iterable<CloudFetch>) this.fetches) {
            String id = fetch.id;
            DownloadStatus status = fetch.status;
            long createdAt = fetch.createdAt.toEpochMilli();
            fetchItems.add(new FetchItem(id, status, createdAt));
        }

        // Sizes the map for the kept entries with a floor of 16; a repeated id overwrites the
        // earlier value, and LinkedHashMap keeps the first insertion position.
        int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(kept, 10));
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        LinkedHashMap rawKeptById = new LinkedHashMap<>(mapCapacity);
        int keptCount = kept.size();
        for (int index = 0; index < keptCount; index++) {
            Object keptCopy = kept.get(index);
            rawKeptById.put(((KeptCopy) keptCopy).id, keptCopy);
        }

        // Gathers the cloud ids already claimed by a job whose entry is still visible, so the
        // CLOUD pass below skips them and each cloud entry appears once.
        ArrayList keptIdList = new ArrayList<>();
        int deviceRowCount = deviceRows.size();
        for (int index = 0; index < deviceRowCount; index++) {
            String cloudId = ((SyncItem) deviceRows.get(index)).cloudId;
            // A cloud id pointing at a hidden or absent entry is treated as no link at all.
            if (cloudId == null || !rawKeptById.containsKey(cloudId)) {
                cloudId = null;
            }
            if (cloudId != null) {
                keptIdList.add(cloudId);
            }
        }
        Set availableKeptIds = CollectionsKt.toSet(keptIdList);

        List ops = CollectionsKt.createListBuilder();
        for (int index = 0; index < deviceRowCount; index++) {
            SyncItem item = (SyncItem) deviceRows.get(index);
            String cloudId = item.cloudId;
            DownloadStatus2 status = item.status;
            KeptCopy keptCopy = cloudId != null ? (KeptCopy) rawKeptById.get(cloudId) : null;
            // The && binds tighter than ||. The item is on the device when the job completed with
            // its file present, or when its linked cloud entry has a usable local copy.
            boolean onDevice = status == DownloadStatus2.COMPLETED && item.pending || (keptCopy != null ? keptCopy.copiedAt : null) != null;
            // Locations list DEVICE before CLOUD and omit whichever does not apply, so a job with
            // neither gets an empty list.
            List locations = CollectionsKt.listOfNotNull(new Location[]{onDevice ? Location.DEVICE : null, keptCopy != null ? Location.CLOUD : null});
            // A LOCAL op keeps the job's createdAt as its sort time.
            SyncTarget target = new SyncTarget(SourceKind.LOCAL, item.id, locations);
            boolean tracked = SyncStatusSets.trackedJobStatuses.contains(status);
            ops.add(new SyncOp(target, tracked, item.createdAt, onDevice, keptCopy != null));
        }
        for (int index = 0; index < keptCount; index++) {
            KeptCopy keptCopy = (KeptCopy) kept.get(index);
            String id = keptCopy.id;
            Long copiedAt = keptCopy.copiedAt;
            // Only cloud entries no job links to become CLOUD ops; CLOUD is always among their
            // locations.
            if (!availableKeptIds.contains(id)) {
                boolean onDevice = copiedAt != null;
                List locations = CollectionsKt.listOfNotNull(new Location[]{onDevice ? Location.DEVICE : null, Location.CLOUD});
                SyncTarget target = new SyncTarget(SourceKind.CLOUD, keptCopy.id, locations);
                // Sorts by the local copy time when one exists, else by the entry's own createdAt.
                long timestamp = copiedAt != null ? copiedAt.longValue() : keptCopy.createdAt;
                ops.add(new SyncOp(target, false, timestamp, onDevice, true));
            }
        }
        // Completed fetches are left out. The rest are added with EmptyList.INSTANCE as their
        // locations.
        int fetchCount = fetchItems.size();
        for (int index = 0; index < fetchCount; index++) {
            FetchItem item = (FetchItem) fetchItems.get(index);
            if (item.status != DownloadStatus.COMPLETED) {
                SyncTarget target = new SyncTarget(SourceKind.FETCH, item.id, EmptyList.INSTANCE);
                boolean tracked = SyncStatusSets.trackedFetchStatuses.contains(item.status);
                ops.add(new SyncOp(target, tracked, item.createdAt, false, true));
            }
        }
        int missingCount = missing.size();
        for (int index = 0; index < missingCount; index++) {
            MissingCopy copy = (MissingCopy) missing.get(index);
            String id = copy.id;
            // A usable local copy becomes a COPY op only when no visible cloud entry has its id,
            // for example a copy of an entry that is hidden as an unfinished upload.
            if (copy.notMissing && !rawKeptById.containsKey(id)) {
                SyncTarget target = new SyncTarget(SourceKind.COPY, id, CollectionsKt.listOf(Location.DEVICE));
                ops.add(new SyncOp(target, false, copy.copiedAt, true, false));
            }
        }

        // The list builder is sealed here; every op from the four passes is then sorted newest
        // first by its timestamp.
        List finalSourceOps = CollectionsKt.build(ops);
        Comparator opKey = Comparator.comparingLong((SyncOp op) -> op.timestamp);
        Iterable orderedOps = CollectionsKt.sortedWith(finalSourceOps, opKey.reversed());
        // targets holds every op in sorted order; the upload and download lists below are filtered
        // from the same ordering, so all three agree on relative order.
        ArrayList targets = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(orderedOps, 10));
        for (SyncOp op : (Iterable<SyncOp>) orderedOps) {
            targets.add(op.target);
        }
        ArrayList uploadOps = new ArrayList<>();
        for (Object op : orderedOps) {
            // The pendingUpload and pendingDownload flags come from the SyncOp constructor
            // arguments set in the four passes above.
            if (((SyncOp) op).pendingUpload) {
                uploadOps.add(op);
            }
        }
        ArrayList uploadTargets = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(uploadOps, 10));
        int uploadCount = uploadOps.size();
        for (int index = 0; index < uploadCount; index++) {
            uploadTargets.add(((SyncOp) uploadOps.get(index)).target);
        }
        ArrayList downloadOps = new ArrayList<>();
        for (Object op : orderedOps) {
            if (((SyncOp) op).pendingDownload) {
                downloadOps.add(op);
            }
        }
        ArrayList downloadTargets = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(downloadOps, 10));
        int downloadCount = downloadOps.size();
        for (int index = 0; index < downloadCount; index++) {
            downloadTargets.add(((SyncOp) downloadOps.get(index)).target);
        }
        return new SyncPlan(targets, uploadTargets, downloadTargets);
    }

    /**
     * Checks run in a fixed order. A signed-out or blocked account gives SignedOut, and FREE gives
     * NoPlan. A cancelling plan gives a countdown or the end date. Past-due gives PaymentOverdue,
     * and an active auto-renewing subscription gives ActiveSubscription. Anything else gives
     * TrialEnds with the expiry. Times are Unix seconds.
     */
    public final Flagged getBillingStatus() {
        SubscriptionDetails subscription = this.me != null ? this.me.subscription : null;
        long now = System.currentTimeMillis() / 1000;
        boolean blocked = this.block != null;
        // Blocked accounts fall through to SignedOut even when isSignedIn is true.
        if (isSignedIn && !blocked) {
            PlanInfo planInfo = this.plan;
            Long exp = planInfo != null ? planInfo.expiresAt : null;
            Long effectiveExp = planInfo != null ? planInfo.expiresAt : null;
            // The same PRO test as getEffectivePlan, with the block check already done above: tier
            // PRO, an expiry still in the future, and a plan fetched no more than 604800 seconds
            // (seven days) ago.
            PlanTier effTier =
                    (planInfo != null
                                            && planInfo.tier == PlanTier.PRO
                                            && effectiveExp != null
                                            && now < effectiveExp)
                                    && (this.planFetchedAt != null
                                            && now - this.planFetchedAt <= 604800)
                            ? PlanTier.PRO
                            : PlanTier.FREE;
            if (effTier != PlanTier.FREE && exp != null) {
                // planInfo is non-null here, because effTier can only be PRO when it is.
                if (planInfo.cancelling) {
                    // Positive here, since PRO needs now before exp. The count rounds up: diff
                    // 90000 gives (90000 + 86399) / 86400 = 2 days, and diff 1 gives 1.
                    long diff = exp - now;
                    // Within two days of the end, show whole days left instead of the date.
                    return diff <= 172800
                            ? new Flagged.DaysUntilRenewal((int) ((diff + 86399) / 86400))
                            : new Flagged.RenewalDate(exp);
                }
                boolean z = false;
                // Past-due outranks the active check and is only reached for a plan that is not
                // cancelling.
                if ((subscription != null ? subscription.status : null)
                        == SubscriptionStatus.PAST_DUE) {
                    return Flagged.PaymentOverdue.INSTANCE;
                }
                // subscription.autoRenews is only read after the status matched ACTIVE, which
                // needs a non-null subscription.
                if ((subscription != null ? subscription.status : null)
                                == SubscriptionStatus.ACTIVE
                        && subscription.autoRenews) {
                    z = true;
                }
                // A PRO plan that is neither cancelling, past due nor auto-renewing is reported as
                // a trial ending at exp.
                return z
                        ? Flagged.ActiveSubscription.INSTANCE
                        : new Flagged.TrialEnds(exp);
            }
            return Flagged.NoPlan.INSTANCE;
        }
        return Flagged.SignedOut.INSTANCE;
    }

    /**
     * False only for an effective PRO plan that is not cancelling. FREE always gives true, and PRO
     * with cancelling set also gives true.
     */
    public final boolean shouldShowUpsell() {
        PlanTier effTier = getEffectivePlan();
        PlanInfo planInfo = this.plan;
        boolean z = false;
        boolean cancelling = planInfo != null && planInfo.cancelling;
        if (effTier == PlanTier.PRO) {
            if (cancelling) {
                z = true;
            }
            return z;
        }
        z = true;
        return z;
    }

    /**
     * Compares Unix seconds against expiresAt and planFetchedAt. Example: fetched at t, so at t +
     * 604800 the plan is still PRO, and at t + 604801 it is FREE. A missing expiry or fetch time
     * always gives FREE.
     */
    public final PlanTier getEffectivePlan() {
        long now = System.currentTimeMillis() / 1000;
        boolean blocked = this.block != null;
        PlanInfo planInfo = this.plan;
        Long effectiveExp = planInfo != null ? planInfo.expiresAt : null;
        // PRO lapses when the plan was last fetched more than seven days ago.
        return (!blocked
                                && planInfo != null
                                && planInfo.tier == PlanTier.PRO
                                && effectiveExp != null
                                && now < effectiveExp)
                        && (this.planFetchedAt != null
                                && now - this.planFetchedAt <= 604800)
                ? PlanTier.PRO
                : PlanTier.FREE;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AccountState) {
                AccountState that = (AccountState) other;
                // Compares every one of the 23 fields; nullable fields go through
                // Intrinsics.areEqual, while cloudQueue is compared with its own equals.
                if (isSignedIn == that.isSignedIn && Intrinsics.areEqual(me, that.me) && Intrinsics.areEqual(plan, that.plan)
                        && Intrinsics.areEqual(planFetchedAt, that.planFetchedAt) && Intrinsics.areEqual(cloud, that.cloud)
                        && Intrinsics.areEqual(storage, that.storage) && Intrinsics.areEqual(devices, that.devices)
                        && busy == that.busy && Intrinsics.areEqual(message, that.message)
                        && Intrinsics.areEqual(uploaded, that.uploaded) && Intrinsics.areEqual(uploading, that.uploading)
                        && Intrinsics.areEqual(partial, that.partial) && Intrinsics.areEqual(uploadErrors, that.uploadErrors)
                        && Intrinsics.areEqual(uploadOffers, that.uploadOffers) && this.cloudQueue.equals(that.cloudQueue)
                        && Intrinsics.areEqual(localCopies, that.localCopies)
                        && Intrinsics.areEqual(localCopiesAt, that.localCopiesAt)
                        && Intrinsics.areEqual(missingCopies, that.missingCopies)
                        && Intrinsics.areEqual(deviceId, that.deviceId) && Intrinsics.areEqual(fetches, that.fetches)
                        && Intrinsics.areEqual(fetched, that.fetched)
                        && Intrinsics.areEqual(trialBannerClosedFor, that.trialBannerClosedFor)
                        && Intrinsics.areEqual(block, that.block)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * True only for a signed-in account that also carries a block.
     */
    public final boolean isSignedInWithBlock() {
        return isSignedIn && block != null;
    }

    public final boolean isPro() {
        PlanTier effPlan = getEffectivePlan();
        return effPlan == PlanTier.PRO;
    }

    @Override
    public final int hashCode() {
        // Folds the same fields equals compares, in constructor order, multiplying by 31 between
        // steps; null nullable fields contribute 0. busy enters through HashUtils.mix.
        int result = Boolean.hashCode(isSignedIn) * 31;
        result = (result + (me == null ? 0 : me.hashCode())) * 31;
        result = (result + (plan == null ? 0 : plan.hashCode())) * 31;
        result = (result + (planFetchedAt == null ? 0 : planFetchedAt.hashCode())) * 31;
        result = (cloud.hashCode() + result) * 31;
        result = (result + (storage == null ? 0 : storage.hashCode())) * 31;
        result = HashUtils.mix((devices.hashCode() + result) * 31, 31, busy);
        result = (result + (message == null ? 0 : message.hashCode())) * 31;
        result = (uploaded.hashCode() + result) * 31;
        result = (uploading.hashCode() + result) * 31;
        result = (partial.hashCode() + result) * 31;
        result = (uploadErrors.hashCode() + result) * 31;
        result = (uploadOffers.hashCode() + result) * 31;
        result = (cloudQueue.hashCode() + result) * 31;
        result = (localCopies.hashCode() + result) * 31;
        result = (localCopiesAt.hashCode() + result) * 31;
        result = (missingCopies.hashCode() + result) * 31;
        result = (result + (deviceId == null ? 0 : deviceId.hashCode())) * 31;
        result = (fetches.hashCode() + result) * 31;
        result = (fetched.hashCode() + result) * 31;
        result = (result + (trialBannerClosedFor == null ? 0 : trialBannerClosedFor.hashCode())) * 31;
        return result + (block != null ? block.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints every field in constructor order, using each value's own toString.
        return "AccountState(isSignedIn=" + isSignedIn + ", me=" + me + ", plan=" + plan + ", planFetchedAt=" + planFetchedAt
                + ", cloud=" + cloud + ", storage=" + storage + ", devices=" + devices + ", busy=" + busy + ", message="
                + message + ", uploaded=" + uploaded + ", uploading=" + uploading + ", partial=" + partial
                + ", uploadErrors=" + uploadErrors + ", uploadOffers=" + uploadOffers + ", cloudQueue=" + cloudQueue
                + ", localCopies=" + localCopies + ", localCopiesAt=" + localCopiesAt + ", missingCopies="
                + missingCopies + ", deviceId=" + deviceId + ", fetches=" + fetches + ", fetched=" + fetched
                + ", trialBannerClosedFor=" + trialBannerClosedFor + ", block=" + block + ")";
    }

    public static AccountState copy(
            AccountState accountState,
            boolean z,
            User user,
            PlanInfo planInfo,
            Long l,
            List list,
            StorageInfo storageInfo,
            List list2,
            boolean z2,
            String str,
            Map map,
            Map map2,
            Map map3,
            Map map4,
            Set set,
            CloudQueue cloudQueue,
            Map map5,
            Map map6,
            Set set2,
            String str2,
            List list3,
            Map map7,
            Long l2,
            BlockInfo blockInfo,
            int i) {
        // Each set bit in i keeps the old value, and a clear bit takes the passed argument. Bit 1
        // is isSignedIn, bit 2 is me, and so on in constructor order up to 4194304 for block. For
        // example, i = 8388603 (all 23 bits except 4) replaces only plan.
        return new AccountState((i & 1) != 0
                ? accountState.isSignedIn
                : z, (i & 2) != 0
                ? accountState.me
                : user, (i & 4) != 0
                ? accountState.plan
                : planInfo, (i & 8) != 0
                ? accountState.planFetchedAt
                : l, (i & 16) != 0
                ? accountState.cloud
                : list, (i & 32) != 0
                ? accountState.storage
                : storageInfo, (i & 64) != 0
                ? accountState.devices
                : list2, (i & 128) != 0
                ? accountState.busy
                : z2, (i & 256) != 0
                ? accountState.message
                : str,
                (i & 512) != 0 ? accountState.uploaded : map, (i & 1024) != 0
                ? accountState.uploading
                : map2, (i & 2048) != 0
                ? accountState.partial
                : map3, (i & 4096) != 0
                ? accountState.uploadErrors
                : map4, (i & 8192) != 0
                ? accountState.uploadOffers
                : set, (i & 16384) != 0
                ? accountState.cloudQueue
                : cloudQueue,
                (i & 32768) != 0 ? accountState.localCopies : map5, (i & 65536) != 0
                ? accountState.localCopiesAt
                : map6, (i & 131072) != 0
                ? accountState.missingCopies
                : set2, (i & 262144) != 0
                ? accountState.deviceId
                : str2, (i & 524288) != 0
                ? accountState.fetches
                : list3,
                (i & 1048576) != 0 ? accountState.fetched : map7, (i & 2097152) != 0
                ? accountState.trialBannerClosedFor
                : l2, (i &= 4194304) != 0 ? accountState.block : blockInfo);
    }
}
