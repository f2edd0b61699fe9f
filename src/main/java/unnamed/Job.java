/*
 * Holds one download job with value-style equality, hashing and text form: page and file identity,
 * progress counters, error details, cloud-upload choices and subtitle problems. The mask-taking
 * constructor accepts a bit per field present; it fails unless bits 0 to 9 are all set and fills
 * any missing later field with a default. The plain constructor stores every argument unchanged.
 * copy uses a similar mask to choose, field by field, between the existing job's value and a new
 * argument, and builds the result with the plain constructor. childSerializers supplies lazily
 * created serializers, indexed by field position, for the three fields that need more than a
 * built-in one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.EmptyList;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.StringSerializer;

public final class Job {
    public static final JobCompanion Companion = new JobCompanion();
    /**
     * The array is indexed by field position 0 to 22, in declaration order. Only kind (2), status
     * (10) and subtitlesMissing (21) have entries; every other slot is null.
     */
    public static final Lazy[] childSerializers;

    public final String id;
    public final long createdAt;
    public final JobKind kind;
    public final String title;
    public final String pageUrl;
    public final String site;
    public final String variantLabel;
    public final String audioLabel;
    public final String fileName;
    public final JobSource source;
    public final DownloadStatus2 status;
    public final double progress;
    public final long bytesDownloaded;
    public final Long totalBytes;
    public final Long speedBytesPerSecond;
    public final String error;
    public final Formatter2 errorDetails;
    public final String fileUri;
    public final Long deletedAt;
    public final Boolean cloudChoice;
    public final boolean uploadToCloud;
    public final List subtitlesMissing;
    public final Formatter2 subtitlesError;

    static {
        kotlin.jvm.functions.Function0 kindSerializer = () -> EnumsKt.createSimpleEnumSerializer(JobKind.class.getName(), JobKind.values());
        // PUBLICATION mode lets several threads compute the same serializer concurrently, but only
        // the first published value is kept and returned afterwards.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        childSerializers = new Lazy[]{null, null, LazyKt.lazy(mode, kindSerializer), null, null, null, null, null, null, null,
                LazyKt.lazy(mode, () -> DownloadStatus2.Companion.serializer()), null, null, null, null, null, null, null, null, null, null,
                LazyKt.lazy(mode, () -> new ArrayListSerializer(StringSerializer.INSTANCE)), null};
    }

    public Job(int seenFields, String id, long createdAt, JobKind kind, String title, String pageUrl, String site,
            String variantLabel, String audioLabel, String fileName, JobSource source, DownloadStatus2 status,
            double progress, long bytesDownloaded, Long totalBytes, Long speedBytesPerSecond, String error,
            Formatter2 errorDetails, String fileUri, Long deletedAt, Boolean cloudChoice, boolean uploadToCloud,
            List subtitlesMissing, Formatter2 subtitlesError) {
        // The first ten fields are required; the rest fall back to defaults when absent.
        if (1023 != (seenFields & 0x3ff)) {
            // The mask 1023 (0x3ff) covers bits 0 to 9, which are id through source. For example,
            // a mask of 0x3fe, with id absent, fails this check, and the missing-field error is
            // built from JobSerializer's descriptor.
            SerialUtils.throwMissingFieldException(seenFields, 1023, JobSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        this.createdAt = createdAt;
        this.kind = kind;
        this.title = title;
        this.pageUrl = pageUrl;
        this.site = site;
        this.variantLabel = variantLabel;
        this.audioLabel = audioLabel;
        this.fileName = fileName;
        this.source = source;
        // From bit 10 (0x400) upward, a clear bit replaces the argument with a default: status
        // becomes QUEUED, progress 0.0, bytesDownloaded 0, and the nullable fields null. For
        // example, 0x3ff | 0x800 keeps the passed progress but sets status to QUEUED and every
        // later field to its default.
        this.status = (seenFields & 0x400) == 0 ? DownloadStatus2.QUEUED : status;
        this.progress = (seenFields & 0x800) == 0 ? 0.0 : progress;
        this.bytesDownloaded = (seenFields & 0x1000) == 0 ? 0L : bytesDownloaded;
        if ((seenFields & 0x2000) == 0) {
            this.totalBytes = null;
        } else {
            this.totalBytes = totalBytes;
        }
        if ((seenFields & 0x4000) == 0) {
            this.speedBytesPerSecond = null;
        } else {
            this.speedBytesPerSecond = speedBytesPerSecond;
        }
        if ((0x8000 & seenFields) == 0) {
            this.error = null;
        } else {
            this.error = error;
        }
        if ((0x10000 & seenFields) == 0) {
            this.errorDetails = null;
        } else {
            this.errorDetails = errorDetails;
        }
        if ((0x20000 & seenFields) == 0) {
            this.fileUri = null;
        } else {
            this.fileUri = fileUri;
        }
        if ((0x40000 & seenFields) == 0) {
            this.deletedAt = null;
        } else {
            this.deletedAt = deletedAt;
        }
        if ((0x80000 & seenFields) == 0) {
            this.cloudChoice = null;
        } else {
            this.cloudChoice = cloudChoice;
        }
        // Bit 0x100000 (index 20) clear means uploadToCloud is false whatever was passed.
        this.uploadToCloud = (0x100000 & seenFields) == 0 ? false : uploadToCloud;
        // A missing subtitlesMissing becomes an empty list, never null, which hashCode depends on
        // because it calls subtitlesMissing.hashCode() without a null check.
        this.subtitlesMissing = (0x200000 & seenFields) == 0 ? EmptyList.INSTANCE : subtitlesMissing;
        if ((seenFields & 0x400000) == 0) {
            this.subtitlesError = null;
            return;
        }
        this.subtitlesError = subtitlesError;
    }

    /**
     * A set bit in mask keeps the job's current value and a clear bit takes the argument. The bit
     * positions follow field order, as in the deserializing constructor: 0x100 is fileName (index
     * 8), 0x400 is status, and so on up to 0x400000 for subtitlesError. id through audioLabel and
     * source are copied from job regardless of mask. uploadToCloud has no argument, so a clear
     * 0x100000 bit sets it to false. For example, mask 0x7ffeff changes only fileName.
     */
    public static Job copy(Job job, String fileName, DownloadStatus2 status, double progress, long bytesDownloaded,
            Long totalBytes, Long speedBytesPerSecond, String error, Formatter2 errorDetails, String fileUri,
            Long deletedAt, Boolean cloudChoice, ArrayList subtitlesMissing, Formatter2 subtitlesError, int mask) {
        String newId = job.id;
        long newCreatedAt = job.createdAt;
        JobKind newKind = job.kind;
        String newTitle = job.title;
        String newPageUrl = job.pageUrl;
        String newSite = job.site;
        String newVariantLabel = job.variantLabel;
        String newAudioLabel = job.audioLabel;
        String newFileName;
        if ((mask & 0x100) != 0) {
            newFileName = job.fileName;
        } else {
            newFileName = fileName;
        }
        JobSource newSource = job.source;
        DownloadStatus2 newStatus;
        if ((mask & 0x400) != 0) {
            newStatus = job.status;
        } else {
            newStatus = status;
        }
        double newProgress = (mask & 0x800) != 0 ? job.progress : progress;
        long newBytesDownloaded = (mask & 0x1000) != 0 ? job.bytesDownloaded : bytesDownloaded;
        Long newTotalBytes = (mask & 0x2000) != 0 ? job.totalBytes : totalBytes;
        Long newSpeed = (mask & 0x4000) != 0 ? job.speedBytesPerSecond : speedBytesPerSecond;
        String newError = (0x8000 & mask) != 0 ? job.error : error;
        Formatter2 newErrorDetails = (0x10000 & mask) != 0 ? job.errorDetails : errorDetails;
        String newFileUri = (0x20000 & mask) != 0 ? job.fileUri : fileUri;
        Long newDeletedAt = (0x40000 & mask) != 0 ? job.deletedAt : deletedAt;
        Boolean newCloudChoice = (0x80000 & mask) != 0 ? job.cloudChoice : cloudChoice;
        boolean newUploadToCloud = (0x100000 & mask) != 0 ? job.uploadToCloud : false;
        List newSubtitlesMissing;
        if ((0x200000 & mask) != 0) {
            newSubtitlesMissing = job.subtitlesMissing;
        } else {
            newSubtitlesMissing = subtitlesMissing;
        }
        Formatter2 newSubtitlesError = (mask & 0x400000) != 0 ? job.subtitlesError : subtitlesError;
        // The plain constructor performs no required-field check and applies no defaults, so nulls
        // given here are stored exactly as passed.
        return new Job(newId, newCreatedAt, newKind, newTitle, newPageUrl, newSite, newVariantLabel, newAudioLabel,
                newFileName, newSource, newStatus, newProgress, newBytesDownloaded, newTotalBytes, newSpeed, newError,
                newErrorDetails, newFileUri, newDeletedAt, newCloudChoice, newUploadToCloud, newSubtitlesMissing,
                newSubtitlesError);
    }

    @Override
    public final boolean equals(Object other) {
        // Compares all 23 fields in declaration order and stops at the first difference. kind and
        // status are enums and are compared by identity. progress uses Double.compare, so NaN
        // equals NaN but 0.0 differs from -0.0.
        if (this == other) {
            return true;
        }
        if (!(other instanceof Job)) {
            return false;
        }
        Job job = (Job) other;
        if (!FlowUtils.equalsNullable(id, job.id)) {
            return false;
        }
        if (createdAt != job.createdAt) {
            return false;
        }
        if (kind != job.kind) {
            return false;
        }
        if (!FlowUtils.equalsNullable(title, job.title)) {
            return false;
        }
        if (!FlowUtils.equalsNullable(pageUrl, job.pageUrl)) {
            return false;
        }
        if (!FlowUtils.equalsNullable(site, job.site)) {
            return false;
        }
        if (!FlowUtils.equalsNullable(variantLabel, job.variantLabel)) {
            return false;
        }
        if (!FlowUtils.equalsNullable(audioLabel, job.audioLabel)) {
            return false;
        }
        if (!FlowUtils.equalsNullable(fileName, job.fileName)) {
            return false;
        }
        if (!FlowUtils.equalsNullable(source, job.source)) {
            return false;
        }
        if (status != job.status) {
            return false;
        }
        if (Double.compare(progress, job.progress) != 0) {
            return false;
        }
        if (bytesDownloaded != job.bytesDownloaded) {
            return false;
        }
        if (!FlowUtils.equalsNullable(totalBytes, job.totalBytes)) {
            return false;
        }
        if (!FlowUtils.equalsNullable(speedBytesPerSecond, job.speedBytesPerSecond)) {
            return false;
        }
        if (!FlowUtils.equalsNullable(error, job.error)) {
            return false;
        }
        if (!FlowUtils.equalsNullable(errorDetails, job.errorDetails)) {
            return false;
        }
        if (!FlowUtils.equalsNullable(fileUri, job.fileUri)) {
            return false;
        }
        if (!FlowUtils.equalsNullable(deletedAt, job.deletedAt)) {
            return false;
        }
        if (!FlowUtils.equalsNullable(cloudChoice, job.cloudChoice)) {
            return false;
        }
        if (uploadToCloud != job.uploadToCloud) {
            return false;
        }
        if (!FlowUtils.equalsNullable(subtitlesMissing, job.subtitlesMissing)) {
            return false;
        }
        if (!FlowUtils.equalsNullable(subtitlesError, job.subtitlesError)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 at each step, so equal
        // jobs get equal hashes. Nullable fields add 0 when null. id, kind, source, status and
        // subtitlesMissing are dereferenced directly and must be non-null.
        int idHash = this.id.hashCode() * 31;
        int createdAtHash = HashUtils.hashLong(this.createdAt, idHash, 31);
        int siteHash = HashUtils.hashString(HashUtils.hashString(HashUtils.hashString((this.kind.hashCode() + createdAtHash) * 31, 31, title), 31, pageUrl), 31, site);
        int nullHash = 0;
        String variantLabel = this.variantLabel;
        int variantLabelHash = (siteHash + (variantLabel == null ? 0 : variantLabel.hashCode())) * 31;
        String audioLabel = this.audioLabel;
        int fileNameHash = HashUtils.hashString((variantLabelHash + (audioLabel == null ? 0 : audioLabel.hashCode())) * 31, 31, this.fileName);
        int sourceHash = (source.hashCode() + fileNameHash) * 31;
        int statusHash = (status.hashCode() + sourceHash) * 31;
        // Double.hashCode is based on the same bit pattern that Double.compare treats as equal, so
        // it agrees with the progress check in equals.
        int progressHash = (Double.hashCode(progress) + statusHash) * 31;
        int bytesDownloadedHash = HashUtils.hashLong(bytesDownloaded, progressHash, 31);
        Long totalBytes = this.totalBytes;
        int totalBytesHash = (bytesDownloadedHash + (totalBytes == null ? 0 : totalBytes.hashCode())) * 31;
        Long speedBytesPerSecond = this.speedBytesPerSecond;
        int speedHash = (totalBytesHash + (speedBytesPerSecond == null ? 0 : speedBytesPerSecond.hashCode())) * 31;
        String error = this.error;
        int errorHash = (speedHash + (error == null ? 0 : error.hashCode())) * 31;
        Formatter2 errorDetails = this.errorDetails;
        int errorDetailsHash = (errorHash + (errorDetails == null ? 0 : errorDetails.hashCode())) * 31;
        String fileUri = this.fileUri;
        int fileUriHash = (errorDetailsHash + (fileUri == null ? 0 : fileUri.hashCode())) * 31;
        Long deletedAt = this.deletedAt;
        int deletedAtHash = (fileUriHash + (deletedAt == null ? 0 : deletedAt.hashCode())) * 31;
        Boolean cloudChoice = this.cloudChoice;
        int uploadHash = HashUtils.hashBoolean((deletedAtHash + (cloudChoice == null ? 0 : cloudChoice.hashCode())) * 31, 31, uploadToCloud);
        int subtitlesHash = (subtitlesMissing.hashCode() + uploadHash) * 31;
        Formatter2 subtitlesError = this.subtitlesError;
        // nullHash supplies the 0 contribution when subtitlesError is null.
        return subtitlesHash + (subtitlesError != null ? subtitlesError.hashCode() : nullHash);
    }

    @Override
    public final String toString() {
        // Produces Job(id=…, createdAt=…, …) with every field in declaration order. The labels and
        // values from pageUrl through audioLabel are passed in pairs to
        // ComposerHelper.appendFields.
        StringBuilder builder = new StringBuilder("Job(id=");
        builder.append(id);
        builder.append(", createdAt=");
        builder.append(createdAt);
        builder.append(", kind=");
        builder.append(kind);
        builder.append(", title=");
        builder.append(title);
        ComposerHelper.appendFields(builder, ", pageUrl=", pageUrl, ", site=", site);
        ComposerHelper.appendFields(builder, ", variantLabel=", variantLabel, ", audioLabel=", audioLabel);
        return builder.append(", fileName=").append(fileName).append(", source=").append(source).append(", status=").append(status)
                .append(", progress=").append(progress).append(", bytesDownloaded=").append(bytesDownloaded).append(", totalBytes=")
                .append(totalBytes).append(", speedBytesPerSecond=").append(speedBytesPerSecond).append(", error=").append(error)
                .append(", errorDetails=").append(errorDetails).append(", fileUri=").append(fileUri).append(", deletedAt=").append(deletedAt)
                .append(", cloudChoice=").append(cloudChoice).append(", uploadToCloud=").append(uploadToCloud).append(", subtitlesMissing=")
                .append(subtitlesMissing).append(", subtitlesError=").append(subtitlesError).append(")").toString();
    }

    /**
     * Stores each argument as given, with no required-field mask and no defaults. Callers must
     * supply non-null values for the fields that hashCode dereferences.
     */
    public Job(String id, long createdAt, JobKind kind, String title, String pageUrl, String site, String variantLabel,
            String audioLabel, String fileName, JobSource source, DownloadStatus2 status, double progress, long bytesDownloaded,
            Long totalBytes, Long speedBytesPerSecond, String error, Formatter2 errorDetails, String fileUri, Long deletedAt,
            Boolean cloudChoice, boolean uploadToCloud, List subtitlesMissing, Formatter2 subtitlesError) {
        this.id = id;
        this.createdAt = createdAt;
        this.kind = kind;
        this.title = title;
        this.pageUrl = pageUrl;
        this.site = site;
        this.variantLabel = variantLabel;
        this.audioLabel = audioLabel;
        this.fileName = fileName;
        this.source = source;
        this.status = status;
        this.progress = progress;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytes = totalBytes;
        this.speedBytesPerSecond = speedBytesPerSecond;
        this.error = error;
        this.errorDetails = errorDetails;
        this.fileUri = fileUri;
        this.deletedAt = deletedAt;
        this.cloudChoice = cloudChoice;
        this.uploadToCloud = uploadToCloud;
        this.subtitlesMissing = subtitlesMissing;
        this.subtitlesError = subtitlesError;
    }
}
