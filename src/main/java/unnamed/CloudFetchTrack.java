/*
 * A serializable value type for a track with a url, a label and a language. The first constructor
 * takes a bit mask of the fields that were present and reports missing ones against
 * CloudFetchTrackSerializer's descriptor. The second constructor takes the values directly.
 * equals, hashCode and toString all cover the same three fields in the same order.
 */
package unnamed;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CloudFetchTrack {
    public static final CloudFetchTrackCompanion Companion;
    public final String url;
    public final String label;
    public final String language;

    static {
        Companion = new CloudFetchTrackCompanion();
    }

    /**
     * Bits 1, 2 and 4 stand for url, label and language. For example, a mask of 5 gives 5 & 7 = 5,
     * so label counts as missing and the exception is raised.
     */
    public CloudFetchTrack(int index, String url, String label, String language) {
        // All three fields must have been decoded.
        if (7 != (index & 7)) {
            PluginExceptionsKt.throwMissingFieldException(index, 7, CloudFetchTrackSerializer.INSTANCE.getDescriptor());
            // Reached only if throwMissingFieldException returns, and it leaves the constructor
            // without assigning any field.
            throw null;
        }

        this.url = url;
        this.label = label;
        this.language = language;
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal;

        if (this == other) {
            equal = true;
        } else if (!(other instanceof CloudFetchTrack)) {
            equal = false;
        } else {
            CloudFetchTrack track = (CloudFetchTrack) other;

            // Fields are compared with the null-safe areEqual, so two tracks that both have a null
            // url are equal if the other fields match.
            if (!Intrinsics.areEqual(this.url, track.url)) {
                equal = false;
            } else if (!Intrinsics.areEqual(this.label, track.label)) {
                equal = false;
            } else if (!Intrinsics.areEqual(this.language, track.language)) {
                equal = false;
            } else {
                equal = true;
            }
        }

        return equal;
    }

    @Override
    public final int hashCode() {
        int hashCode;

        String url = this.url;

        // A null url or language adds 0, so null fields still hash without throwing.
        hashCode = (url != null ? url.hashCode() : 0) * 31;

        int labelHashCode = HashMixer.mixString(hashCode, 31, this.label);

        int languageHashCode;

        String language = this.language;

        languageHashCode = labelHashCode + (language != null ? language.hashCode() : 0);

        return languageHashCode;
    }

    @Override
    public final String toString() {
        // Produces text of the form CloudFetchTrack(url=..., label=..., language=...).
        StringBuilder result = ComposerHelper.startBuilder("CloudFetchTrack(url=", this.url, ", label=", this.label, ", language=");

        return ComposerHelper.finish(result, this.language, ")");
    }

    public CloudFetchTrack(String url, String label, String language) {
        super();

        // Only label is null-checked here, and a null label throws NullPointerException; url and
        // language may be null.
        label.getClass();

        this.url = url;
        this.label = label;
        this.language = language;
    }
}
