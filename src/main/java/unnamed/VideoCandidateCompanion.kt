// The companion of VideoCandidate: the serial descriptor of its thirteen fields, named in missing-field errors.
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

class VideoCandidateCompanion {
    /**
     * Built on first read and then reused. Each element's index is its place in this order (id 0
     * through subtitleTracks 12), so the CHILD_SERIALIZERS indices 2, 4, 5, 6, 7 and 12 match
     * kind, headers, capturedPlaylists, variants, audioTracks and subtitleTracks.
     */
    val descriptor: SerialDescriptor by lazy {
        // Only the entries at those six indices are read. Each is forced through value and cast to
        // a KSerializer, and `!!` throws if one of them is null.
        val children = VideoCandidate.CHILD_SERIALIZERS
        buildClassSerialDescriptor("unnamed.VideoCandidate") {
            element("id", String.serializer().descriptor)
            element("title", String.serializer().nullable.descriptor)
            element("kind", (children[2]!!.value as KSerializer<*>).descriptor)
            element("sourceUrl", String.serializer().descriptor)
            element("headers", (children[4]!!.value as KSerializer<*>).descriptor)
            element("capturedPlaylists", (children[5]!!.value as KSerializer<*>).descriptor)
            element("variants", (children[6]!!.value as KSerializer<*>).descriptor)
            element("audioTracks", (children[7]!!.value as KSerializer<*>).descriptor)
            element("durationSeconds", Double.serializer().nullable.descriptor)
            element("sizeBytes", Long.serializer().nullable.descriptor)
            element("isLikelyTrailer", Boolean.serializer().descriptor)
            element("isDRM", Boolean.serializer().descriptor)
            // This is the only element marked optional, so a missing subtitleTracks is not
            // reported as a missing field, while a missing one of the other twelve is.
            element("subtitleTracks", (children[12]!!.value as KSerializer<*>).descriptor, isOptional = true)
        }
    }
}
