// Copies a finished download to the chosen folder: a folder the user picked (a document tree), or the device's Downloads.
package unnamed

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File
import java.io.IOException

class FileSaver(private val context: Context) {
    /** Saves [file] as [name] into [folder] (a tree URI; null for Downloads) and returns the saved file's URI. */
    fun save(file: File, name: String, folder: String?): Uri {
        val resolver = context.contentResolver
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.', "").lowercase())
            ?: "application/octet-stream"
        val uri = if (folder != null) {
            val tree = Uri.parse(folder)
            val parent = DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree))
            DocumentsContract.createDocument(resolver, parent, mime, name)
        } else {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.MIME_TYPE, mime)
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            }
            resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
        } ?: throw IOException("Cannot create $name")
        val out = resolver.openOutputStream(uri) ?: throw IOException("Cannot write $name")
        out.use { stream -> file.inputStream().use { it.copyTo(stream) } }
        return uri
    }
}

/** [name] without its extension ("clip.mp4" gives "clip"; a name without one stays as it is). */
fun stripExtension(name: String): String = name.substringBeforeLast('.')
