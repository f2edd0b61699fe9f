/*
 * Serializable description of a download job. It holds the source URL, an optional separate audio
 * URL, request headers, captured playlists and the user agent, plus an optional format selector,
 * an audio-only flag, an audio language, extra audio tracks and subtitles. The serializer's
 * constructor fills defaults for absent optional fields; the direct constructor takes every value
 * and null-checks the non-nullable ones. Equality, hashing and text cover all ten properties.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class JobSource {
    public static final JobSourceCompanion Companion = new JobSourceCompanion();
    /**
     * Lazily built serializers indexed by property position: entries 2 and 3 serve the string maps
     * headers and capturedPlaylists, and entries 8 and 9 serve the track lists. The other entries
     * are null.
     */
    public static final Lazy[] childSerializers;
    public final String url;
    public final String audioUrl;
    public final Map headers;
    public final Map capturedPlaylists;
    public final String userAgent;
    public final String formatSelector;
    public final boolean audioOnly;
    public final String audioLanguage;
    public final List extraAudio;
    public final List subtitles;

    static {
        kotlin.jvm.functions.Function0 headersSerializer = () -> new LinkedHashMapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE);
        // With PUBLICATION, concurrent first reads may each run the initializer, but every reader
        // sees the first value stored.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        childSerializers = new Lazy[]{null, null, LazyKt.lazy(mode, headersSerializer),
                LazyKt.lazy(mode, () -> new LinkedHashMapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE)), null, null, null, null,
                LazyKt.lazy(mode, () -> new ArrayListSerializer(SubtitleTrackInfoSerializer.INSTANCE)),
                LazyKt.lazy(mode, () -> new ArrayListSerializer(SubtitleTrackInfoSerializer.INSTANCE))};
    }

    public JobSource(int seenFields, String url, String audioUrl, Map headers, Map capturedPlaylists,
                     String userAgent, String formatSelector, boolean audioOnly, String audioLanguage,
                     List extraAudio, List subtitles) {
        // the first five properties are required
        if (31 != (seenFields & 0x1f)) {
            // Bits 0 to 4 of seenFields mark url, audioUrl, headers, capturedPlaylists and
            // userAgent. With seenFields 0x0f, for example, the userAgent bit is clear, so this
            // throws and the error is built from seenFields, the required mask 31 and the
            // descriptor.
            SerialUtils.throwMissingFields(seenFields, 31, JobSourceSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.url = url;
        this.audioUrl = audioUrl;
        this.headers = headers;
        this.capturedPlaylists = capturedPlaylists;
        this.userAgent = userAgent;
        // Each later bit, from 0x20 for formatSelector up to 0x200 for subtitles, says whether
        // that value was decoded. When a bit is clear, the argument is ignored and the default is
        // used instead: null, false or an empty list.
        if ((seenFields & 0x20) == 0) {
            this.formatSelector = null;
        } else {
            this.formatSelector = formatSelector;
        }
        if ((seenFields & 0x40) == 0) {
            this.audioOnly = false;
        } else {
            this.audioOnly = audioOnly;
        }
        if ((seenFields & 0x80) == 0) {
            this.audioLanguage = null;
        } else {
            this.audioLanguage = audioLanguage;
        }
        int extraAudioSeen = seenFields & 0x100;
        // One empty list instance is the default for both extraAudio and subtitles.
        List empty = CollectionsKt.emptyList();
        if (extraAudioSeen == 0) {
            this.extraAudio = empty;
        } else {
            this.extraAudio = extraAudio;
        }
        if ((seenFields & 0x200) == 0) {
            this.subtitles = empty;
            return;
        }
        this.subtitles = subtitles;
    }

    /** The url under the name the yt-dlp run reads. */
    public String getLink() {
        return url;
    }

    public final boolean hasExtras() {
        // True when at least one extra audio track or subtitle is present; both lists must be
        // non-null here.
        return (!extraAudio.isEmpty()) || (!subtitles.isEmpty());
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof JobSource)) {
            return false;
        }
        JobSource other = (JobSource) o;
        if (!Checks.areEqual(url, other.url)) {
            return false;
        }
        if (!Checks.areEqual(audioUrl, other.audioUrl)) {
            return false;
        }
        if (!Checks.areEqual(headers, other.headers)) {
            return false;
        }
        if (!Checks.areEqual(capturedPlaylists, other.capturedPlaylists)) {
            return false;
        }
        if (!Checks.areEqual(userAgent, other.userAgent)) {
            return false;
        }
        if (!Checks.areEqual(formatSelector, other.formatSelector)) {
            return false;
        }
        if (audioOnly != other.audioOnly) {
            return false;
        }
        if (!Checks.areEqual(audioLanguage, other.audioLanguage)) {
            return false;
        }
        if (!Checks.areEqual(extraAudio, other.extraAudio)) {
            return false;
        }
        if (!Checks.areEqual(subtitles, other.subtitles)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Accumulates with multiplier 31 in property order, matching the fields compared in
        // equals. The url, headers, capturedPlaylists, extraAudio and subtitles properties are
        // dereferenced directly, while a null audioUrl, formatSelector or audioLanguage
        // contributes 0.
        int urlHash = this.url.hashCode() * 31;
        String audioUrl = this.audioUrl;
        int withAudioUrl = (urlHash + (audioUrl == null ? 0 : audioUrl.hashCode())) * 31;
        int withHeaders = (headers.hashCode() + withAudioUrl) * 31;
        int withUserAgent = HashUtils.hashString((capturedPlaylists.hashCode() + withHeaders) * 31, 31, userAgent);
        String formatSelector = this.formatSelector;
        int withAudioOnly = HashUtils.hashBoolean(
                (withUserAgent + (formatSelector == null ? 0 : formatSelector.hashCode())) * 31, 31, audioOnly);
        String audioLanguage = this.audioLanguage;
        int withAudioLanguage = (withAudioOnly + (audioLanguage != null ? audioLanguage.hashCode() : 0)) * 31;
        int withExtraAudio = (this.extraAudio.hashCode() + withAudioLanguage) * 31;
        return subtitles.hashCode() + withExtraAudio;
    }

    @Override
    public final String toString() {
        // Lists the properties in declaration order with their names, in the same form for every
        // value.
        StringBuilder builder = ComposerHelper.builderOf("JobSource(url=", url, ", audioUrl=", audioUrl, ", headers=");
        builder.append(headers);
        builder.append(", capturedPlaylists=");
        builder.append(capturedPlaylists);
        builder.append(", userAgent=");
        ComposerHelper.appendAll(builder, userAgent, ", formatSelector=", formatSelector, ", audioOnly=");
        return builder.append(audioOnly).append(", audioLanguage=").append(audioLanguage).append(", extraAudio=")
                .append(extraAudio).append(", subtitles=").append(subtitles).append(")").toString();
    }

    /**
     * Direct constructor with no presence mask, so every value is stored exactly as given.
     */
    public JobSource(String url, String audioUrl, Map headers,
                     Map capturedPlaylists, String userAgent,
                     String formatSelector, boolean audioOnly,
                     String audioLanguage, List extraAudio, List subtitles) {
        // Each getClass call throws NullPointerException for a null non-nullable argument before
        // any field is assigned.
        url.getClass();
        headers.getClass();
        capturedPlaylists.getClass();
        userAgent.getClass();
        extraAudio.getClass();
        subtitles.getClass();
        this.url = url;
        this.audioUrl = audioUrl;
        this.headers = headers;
        this.capturedPlaylists = capturedPlaylists;
        this.userAgent = userAgent;
        this.formatSelector = formatSelector;
        this.audioOnly = audioOnly;
        this.audioLanguage = audioLanguage;
        this.extraAudio = extraAudio;
        this.subtitles = subtitles;
    }
}
