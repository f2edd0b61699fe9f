// The bookmarks as BookmarkStore keeps them in bookmarks.json: Bookmark, the sync state (SyncState) and the file's whole snapshot.
package unnamed

import android.net.Uri
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/**
 * One bookmark. A deleted one stays as a marker ([deleted], [isDone]) until the server has
 * it; [pending] is true while this device has a change the server has not taken yet.
 */
data class Bookmark(
    @JvmField val id: String,
    @JvmField val url: String,
    @JvmField val title: String,
    @JvmField val updatedAt: Long,
    @JvmField val deleted: Boolean = false,
    @JvmField val pending: Boolean = false,
) {
    /** The page's host, which the browser compares with the current page's host. */
    @JvmField
    val domain: String? = Uri.parse(url).host

    val isDone: Boolean get() = deleted

    fun withPending(pending: Boolean): Bookmark = copy(pending = pending)

    /** The server's copy wins over the stored one when it is newer. */
    fun isNewerThan(stored: Bookmark): Boolean = updatedAt > stored.updatedAt

    fun toRequest(): BookmarkRecord = BookmarkRecord(id, url, title, updatedAt, deleted)

    companion object {
        fun serializer(): KSerializer<Bookmark> = BookmarkSerializer
    }
}

/** The account the bookmarks were last exchanged with, the server's cursor and the time of the last full pass. */
data class SyncState @JvmOverloads constructor(
    val accountId: String? = null,
    val cursor: Long = 0L,
    val syncedAt: Long? = null,
) {
    /** The compiler's $default constructor shape: [mask] bit 0 leaves [accountId] at its default; cursor and syncedAt stay at theirs. */
    constructor(accountId: String?, mask: Int) : this(if (mask and 1 != 0) null else accountId)

    companion object {
        fun serializer(): KSerializer<SyncState> = SyncStateSerializer
    }
}

/** The whole of bookmarks.json. */
class BookmarkSnapshot(@JvmField val bookmarks: List<Bookmark>, @JvmField val syncState: SyncState) {
    companion object {
        fun serializer(): KSerializer<BookmarkSnapshot> = BookmarkSnapshotSerializer
    }
}

private object BookmarkSerializer : KSerializer<Bookmark> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Bookmark") {
        element<String>("id")
        element<String>("url")
        element<String>("title")
        element<Long>("updatedAt")
        element<Boolean>("deleted", isOptional = true)
        element<Boolean>("pending", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: Bookmark) {
        (encoder as JsonEncoder).encodeJsonElement(buildJsonObject {
            put("id", value.id)
            put("url", value.url)
            put("title", value.title)
            put("updatedAt", value.updatedAt)
            put("deleted", value.deleted)
            put("pending", value.pending)
        })
    }

    override fun deserialize(decoder: Decoder): Bookmark {
        val o = (decoder as JsonDecoder).decodeJsonElement().jsonObject
        return Bookmark(
            o.getValue("id").jsonPrimitive.content,
            o.getValue("url").jsonPrimitive.content,
            o.getValue("title").jsonPrimitive.content,
            o.getValue("updatedAt").jsonPrimitive.long,
            o["deleted"]?.jsonPrimitive?.boolean ?: false,
            o["pending"]?.jsonPrimitive?.boolean ?: false,
        )
    }
}

private object SyncStateSerializer : KSerializer<SyncState> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("SyncState") {
        element<String?>("accountId", isOptional = true)
        element<Long>("cursor", isOptional = true)
        element<Long?>("syncedAt", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: SyncState) {
        (encoder as JsonEncoder).encodeJsonElement(buildJsonObject {
            put("accountId", value.accountId)
            put("cursor", value.cursor)
            put("syncedAt", value.syncedAt)
        })
    }

    override fun deserialize(decoder: Decoder): SyncState {
        val o = (decoder as JsonDecoder).decodeJsonElement().jsonObject
        return SyncState(
            o["accountId"]?.takeIf { it != JsonNull }?.jsonPrimitive?.content,
            o["cursor"]?.jsonPrimitive?.long ?: 0L,
            o["syncedAt"]?.jsonPrimitive?.longOrNull,
        )
    }
}

private object BookmarkSnapshotSerializer : KSerializer<BookmarkSnapshot> {
    private val list = ListSerializer(BookmarkSerializer)

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("BookmarkSnapshot") {
        element("bookmarks", list.descriptor)
        element("syncState", SyncStateSerializer.descriptor)
    }

    override fun serialize(encoder: Encoder, value: BookmarkSnapshot) {
        val json = (encoder as JsonEncoder).json
        encoder.encodeJsonElement(JsonObject(mapOf(
            "bookmarks" to json.encodeToJsonElement(list, value.bookmarks),
            "syncState" to json.encodeToJsonElement(SyncStateSerializer, value.syncState),
        )))
    }

    override fun deserialize(decoder: Decoder): BookmarkSnapshot {
        val json = (decoder as JsonDecoder).json
        val o = decoder.decodeJsonElement().jsonObject
        return BookmarkSnapshot(
            json.decodeFromJsonElement(list, o.getValue("bookmarks")),
            o["syncState"]?.let { json.decodeFromJsonElement(SyncStateSerializer, it) } ?: SyncState(),
        )
    }
}
