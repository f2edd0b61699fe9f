// The cloud API's bookmark endpoints as BookmarkSync calls them (push, pull after a cursor), and their JSON records.
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put

/**
 * The bookmark endpoints: [send] is `POST /api/bookmarks` with `{"records":[...]}` (deleted ones
 * as markers); [fetch] is `GET /api/bookmarks?cursor=N&limit=L`, the changes after the cursor.
 * Failures are SavezyException: Http 403 `pro_required`, 409 `bookmarks_limit`, NotSignedIn.
 */
interface BookmarksApi {
    suspend fun send(records: List<BookmarkRecord>)

    suspend fun fetch(cursor: Long, limit: Int): BookmarkPage
}

/** A bookmark on the wire: `{"id","url","title","updatedAt","deleted"}`, times in epoch ms. */
data class BookmarkRecord(
    val id: String,
    val url: String,
    val title: String,
    val updatedAt: Long,
    val deleted: Boolean,
) {
    /** As the store keeps it: what came from the server is not pending. */
    fun toLocal(): Bookmark = Bookmark(id, url, title, updatedAt, deleted, false)

    companion object {
        fun serializer(): KSerializer<BookmarkRecord> = BookmarkRecordSerializer
    }
}

/**
 * One page of changes: `{"records":[...],"cursor":n,"has_more":b,"reset":b}`. A `reset` page
 * starts the server's whole list anew.
 */
data class BookmarkPage(
    val records: List<BookmarkRecord>,
    val cursor: Long,
    val hasMore: Boolean,
    val reset: Boolean,
) {
    companion object {
        fun serializer(): KSerializer<BookmarkPage> = BookmarkPageSerializer
    }
}

private object BookmarkRecordSerializer : KSerializer<BookmarkRecord> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("BookmarkRecord") {
        element<String>("id")
        element<String>("url")
        element<String>("title")
        element<Long>("updatedAt")
        element<Boolean>("deleted", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: BookmarkRecord) {
        (encoder as JsonEncoder).encodeJsonElement(buildJsonObject {
            put("id", value.id)
            put("url", value.url)
            put("title", value.title)
            put("updatedAt", value.updatedAt)
            put("deleted", value.deleted)
        })
    }

    override fun deserialize(decoder: Decoder): BookmarkRecord {
        val o = (decoder as JsonDecoder).decodeJsonElement().jsonObject
        return BookmarkRecord(
            o.getValue("id").jsonPrimitive.content,
            o.getValue("url").jsonPrimitive.content,
            o.getValue("title").jsonPrimitive.content,
            o.getValue("updatedAt").jsonPrimitive.long,
            o["deleted"]?.jsonPrimitive?.boolean ?: false,
        )
    }
}

private object BookmarkPageSerializer : KSerializer<BookmarkPage> {
    private val list = ListSerializer(BookmarkRecordSerializer)

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("BookmarkPage") {
        element("records", list.descriptor)
        element<Long>("cursor")
        element<Boolean>("has_more", isOptional = true)
        element<Boolean>("reset", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: BookmarkPage) {
        val json = (encoder as JsonEncoder).json
        encoder.encodeJsonElement(buildJsonObject {
            put("records", json.encodeToJsonElement(list, value.records))
            put("cursor", value.cursor)
            put("has_more", value.hasMore)
            put("reset", value.reset)
        })
    }

    override fun deserialize(decoder: Decoder): BookmarkPage {
        val json = (decoder as JsonDecoder).json
        val o = decoder.decodeJsonElement().jsonObject
        return BookmarkPage(
            json.decodeFromJsonElement(list, o.getValue("records")),
            o.getValue("cursor").jsonPrimitive.long,
            o["has_more"]?.jsonPrimitive?.boolean ?: false,
            o["reset"]?.jsonPrimitive?.boolean ?: false,
        )
    }
}
