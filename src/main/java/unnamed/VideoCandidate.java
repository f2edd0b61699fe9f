/*
 * Describes one detected video: its id, title, StreamType, source URL, request headers, captured
 * playlists, variant and audio lists, optional duration and size, trailer and DRM flags, and
 * subtitle tracks. The first constructor takes a bit mask of the fields present. The plain
 * constructor and withTitle build an instance directly. filterAudioTracks and hasCapturedDash read
 * the variant, audio and playlist fields to answer queries without changing the object. equals,
 * hashCode and toString walk all thirteen fields in declaration order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;
import kotlinx.serialization.ContextualSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlin.jvm.internal.Intrinsics;

public final class VideoCandidate {
    public static final VideoCandidateCompanion Companion;
    /**
     * Has one slot per field index. A slot is null where that field's serializer needs no lazy
     * construction.
     */
    public static final Lazy[] CHILD_SERIALIZERS;
    public final String id;
    public final String title;
    public final StreamType kind;
    public final String sourceUrl;
    public final Map headers;
    public final Map capturedPlaylists;
    public final List variants;
    public final List audioTracks;
    public final Double durationSeconds;
    public final Long sizeBytes;
    public final boolean isLikelyTrailer;
    public final boolean isDRM;
    public final List subtitleTracks;

    static {
        Companion = new VideoCandidateCompanion();
        LazyThreadSafetyMode publication = LazyThreadSafetyMode.PUBLICATION;
        // Slot 2 holds the StreamType enum serializer, and slots 4 and 5 hold string-to-string map
        // serializers. Slots 6, 7 and 12 hold list serializers whose element serializer is
        // contextual, resolved at runtime from the serializers module. PUBLICATION mode lets
        // concurrent first reads each compute a value, while only one value is kept.
        CHILD_SERIALIZERS = new Lazy[]{null, null, LazyKt.lazy(publication, () -> EnumsKt.createSimpleEnumSerializer("unnamed.StreamType", StreamType.values())), null, LazyKt.lazy(publication, () -> BuiltinSerializersKt.MapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE)), LazyKt.lazy(publication, () -> BuiltinSerializersKt.MapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE)), LazyKt.lazy(publication, () -> BuiltinSerializersKt.ListSerializer(new ContextualSerializer(Reflection.getOrCreateKotlinClass(MediaVariant.class)))), LazyKt.lazy(publication, () -> BuiltinSerializersKt.ListSerializer(new ContextualSerializer(Reflection.getOrCreateKotlinClass(AudioTrack.class)))), null, null, null, null, LazyKt.lazy(publication, () -> BuiltinSerializersKt.ListSerializer(new ContextualSerializer(Reflection.getOrCreateKotlinClass(SubtitleTrack.class))))};
    }

    /**
     * Bit n of index marks field n as present, counting from id as bit 0 to subtitleTracks as bit
     * 12.
     */
    public VideoCandidate(int index, String id, String title, StreamType kind, String sourceUrl, Map headers, Map capturedPlaylists, List variants, List audioTracks, Double durationSeconds, Long sizeBytes, boolean isLikelyTrailer, boolean isDRM, List subtitleTracks) {
        // The first twelve fields are required; subtitle tracks are optional.
        if (4095 != (index & 4095)) {
            // For example, a mask of 4094 lacks bit 0, so id is reported missing.
            PluginExceptionsKt.throwMissingFieldException(index, 4095, Companion.getDescriptor());
            throw null;
        }

        this.id = id;
        this.title = title;
        this.kind = kind;
        this.sourceUrl = sourceUrl;
        this.headers = headers;
        this.capturedPlaylists = capturedPlaylists;
        this.variants = variants;
        this.audioTracks = audioTracks;
        this.durationSeconds = durationSeconds;
        this.sizeBytes = sizeBytes;
        this.isLikelyTrailer = isLikelyTrailer;
        this.isDRM = isDRM;

        // For example, a mask of 4095 leaves subtitleTracks empty, while 8191 uses the decoded
        // list.
        if ((index & 4096) == 0) {
            this.subtitleTracks = CollectionsKt.emptyList();
        } else {
            this.subtitleTracks = subtitleTracks;
        }
    }

    /**
     * Returns a copy with only the title replaced. Every other field reference is shared with
     * candidate, so its lists and maps are not duplicated.
     */
    public static VideoCandidate withTitle(VideoCandidate candidate, String name) {
        String id = candidate.id;
        StreamType kind = candidate.kind;
        String sourceUrl = candidate.sourceUrl;
        Map headers = candidate.headers;
        Map capturedPlaylists = candidate.capturedPlaylists;
        List variants = candidate.variants;
        List audioTracks = candidate.audioTracks;
        Double durationSeconds = candidate.durationSeconds;
        Long sizeBytes = candidate.sizeBytes;
        boolean isLikelyTrailer = candidate.isLikelyTrailer;
        boolean isDRM = candidate.isDRM;
        List subtitleTracks = candidate.subtitleTracks;

        // These checks throw NullPointerException if candidate or any of the listed fields is
        // null. The new title is not checked and may be null.
        candidate.getClass();
        id.getClass();
        kind.getClass();
        sourceUrl.getClass();
        headers.getClass();
        capturedPlaylists.getClass();
        variants.getClass();
        audioTracks.getClass();
        subtitleTracks.getClass();

        return new VideoCandidate(id, name, kind, sourceUrl, headers, capturedPlaylists, variants, audioTracks, durationSeconds, sizeBytes, isLikelyTrailer, isDRM, subtitleTracks);
    }

    /**
     * Builds a new list and leaves audioTracks unchanged. For example, given a variant whose
     * audioGroupId is "aac" and tracks in groups "aac" and "ac3", only the "aac" track is
     * returned.
     */
    public final ArrayList filterAudioTracks(MediaVariant variant) {
        ArrayList result = new ArrayList();

        Iterator iterator = this.audioTracks.iterator();

        while (iterator.hasNext()) {
            Object next = iterator.next();
            AudioTrack audioTrack = (AudioTrack) next;
            // A null variant, or a variant with no audio group, keeps every track.
            if (variant == null || variant.audioGroupId == null || Intrinsics.areEqual(audioTrack.groupId, variant.audioGroupId)) {
                result.add(next);
            }
        }

        return result;
    }

    // True when a DASH variant carries the dash marker and its playlist was captured.
    public final boolean hasCapturedDash() {
        // Only DASH candidates can qualify.
        boolean hasDash = this.kind == StreamType.DASH;

        if (!hasDash) {
            return false;
        } else {
            List variants = this.variants;

            // An empty variant list returns false before any iteration.
            if (variants != null && variants.isEmpty()) {
                return false;
            }

            Iterator iterator = variants.iterator();
            MediaVariant next;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                next = (MediaVariant) iterator.next();
            } while (!(StringsKt.contains(next.url, "#vd-dash=", false) && (capturedPlaylists.containsKey(next.url))));

            return true;
        }
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal;

        if (this == other) {
            equal = true;
        } else if (!(other instanceof VideoCandidate)) {
            equal = false;
        } else {
            VideoCandidate videoCandidate = (VideoCandidate) other;

            if (!Intrinsics.areEqual(this.id, videoCandidate.id)) {
                equal = false;
            } else if (!Intrinsics.areEqual(this.title, videoCandidate.title)) {
                equal = false;
            } else if (this.kind != videoCandidate.kind) {
                equal = false;
            } else if (!Intrinsics.areEqual(this.sourceUrl, videoCandidate.sourceUrl)) {
                equal = false;
            } else if (!Intrinsics.areEqual(this.headers, videoCandidate.headers)) {
                equal = false;
            } else if (!Intrinsics.areEqual(this.capturedPlaylists, videoCandidate.capturedPlaylists)) {
                equal = false;
            } else if (!Intrinsics.areEqual(this.variants, videoCandidate.variants)) {
                equal = false;
            } else if (!Intrinsics.areEqual(this.audioTracks, videoCandidate.audioTracks)) {
                equal = false;
            } else if (!Intrinsics.areEqual((Object) this.durationSeconds, videoCandidate.durationSeconds)) {
                equal = false;
            } else if (!Intrinsics.areEqual(this.sizeBytes, videoCandidate.sizeBytes)) {
                equal = false;
            } else if (this.isLikelyTrailer != videoCandidate.isLikelyTrailer) {
                equal = false;
            } else if (this.isDRM != videoCandidate.isDRM) {
                equal = false;
            } else if (!Intrinsics.areEqual(this.subtitleTracks, videoCandidate.subtitleTracks)) {
                equal = false;
            } else {
                equal = true;
            }
        }

        return equal;
    }

    @Override
    public final int hashCode() {
        // Applies a 31-multiplier chain over the fields in equals order. id, kind, headers,
        // capturedPlaylists, variants, audioTracks and subtitleTracks are dereferenced directly,
        // so a null in any of them throws here.
        int idHashCode = this.id.hashCode() * 31;
        int titleHashCode = HashMixer.mixString(idHashCode, 31, this.title);
        int sourceUrlHashCode = HashMixer.mixString((this.kind.hashCode() + titleHashCode) * 31, 31, this.sourceUrl);
        int headersHashCode = (this.headers.hashCode() + sourceUrlHashCode) * 31;
        int hash = (this.capturedPlaylists.hashCode() + headersHashCode) * 31;
        hash = (this.variants.hashCode() + hash) * 31;
        int audioTracksHashCode = (this.audioTracks.hashCode() + hash) * 31;
        int durationSecondsHashCode, sizeBytesHashCode;

        Double durationSeconds = this.durationSeconds;

        // A null duration or size contributes 0.
        durationSecondsHashCode = audioTracksHashCode + (durationSeconds == null ? 0 : durationSeconds.hashCode());

        durationSecondsHashCode *= 31;

        Long sizeBytes = this.sizeBytes;

        sizeBytesHashCode = ((sizeBytes != null ? sizeBytes.hashCode() : 0) + durationSecondsHashCode) * 31;

        int isLikelyTrailerHashCode = HashMixer.mixBoolean(sizeBytesHashCode, 31, this.isLikelyTrailer);
        int isDRMHashCode = HashMixer.mixBoolean(isLikelyTrailerHashCode, 31, this.isDRM);

        // subtitleTracks is added last, with no multiply after it.
        return isDRMHashCode + this.subtitleTracks.hashCode();
    }

    @Override
    public final String toString() {
        // Output has the form VideoCandidate(id=..., title=..., kind=..., ...), with every field
        // in declaration order and ending with subtitleTracks and a closing parenthesis.
        StringBuilder result = ComposerHelper.startBuilder("VideoCandidate(id=", this.id, ", title=", this.title, ", kind=");

        result.append(this.kind);
        result.append(", sourceUrl=");
        result.append(this.sourceUrl);
        result.append(", headers=");
        result.append(this.headers);
        result.append(", capturedPlaylists=");
        result.append(this.capturedPlaylists);
        result.append(", variants=");
        result.append(this.variants);
        result.append(", audioTracks=");
        result.append(this.audioTracks);
        result.append(", durationSeconds=");
        result.append(this.durationSeconds);
        result.append(", sizeBytes=");
        result.append(this.sizeBytes);
        result.append(", isLikelyTrailer=");
        result.append(this.isLikelyTrailer);
        result.append(", isDRM=");
        result.append(this.isDRM);
        result.append(", subtitleTracks=");
        result.append(this.subtitleTracks);
        result.append(")");

        return result.toString();
    }

    /**
     * Only sourceUrl, variants and audioTracks are null-checked. subtitleTracks is stored as
     * given, whereas the masked constructor substitutes an empty list when that field is absent.
     */
    public VideoCandidate(String id, String title, StreamType kind, String sourceUrl, Map headers, Map capturedPlaylists, List variants, List audioTracks, Double durationSeconds, Long sizeBytes, boolean isLikelyTrailer, boolean isDRM, List subtitleTracks) {
        super();

        sourceUrl.getClass();
        variants.getClass();
        audioTracks.getClass();

        this.id = id;
        this.title = title;
        this.kind = kind;
        this.sourceUrl = sourceUrl;
        this.headers = headers;
        this.capturedPlaylists = capturedPlaylists;
        this.variants = variants;
        this.audioTracks = audioTracks;
        this.durationSeconds = durationSeconds;
        this.sizeBytes = sizeBytes;
        this.isLikelyTrailer = isLikelyTrailer;
        this.isDRM = isDRM;
        this.subtitleTracks = subtitleTracks;
    }
}
