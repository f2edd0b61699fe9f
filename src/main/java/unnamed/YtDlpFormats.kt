// Names of the files yt-dlp writes for a job ("-o output.%(ext)s"): which are finished parts, and the format id in a part's name (YtDlpUtils').
package unnamed

import java.io.File

object YtDlpFormats {
    /** The format id in [name] (a part left unmerged, e.g. output.f140.m4a), or null for a merged or single-format file. */
    @JvmStatic
    fun formatIdOf(name: String): String? = YtDlpUtils.parseOutputFormatId(name)

    @JvmStatic
    fun buildFormatSelector(height: Int?, quality: Provider): String = YtDlpUtils.buildFormatSelector(height, quality)

    /** A finished output file: not yt-dlp's unfinished .part / .ytdl / fragment files, nor the joined result. */
    @JvmStatic
    fun isOutputFile(file: File): Boolean {
        val name = file.name
        return file.isFile && name.startsWith("output.") &&
            !name.endsWith(".part") && !name.endsWith(".ytdl") && !name.contains(".part-Frag") && !name.contains(".temp.")
    }

    /** Where [name]'s format stands in [order] (the order yt-dlp named the formats); unknown ones last. */
    @JvmStatic
    fun orderOf(order: List<String>, name: String): Int =
        order.indexOf(formatIdOf(name)).let { if (it < 0) order.size else it }
}
