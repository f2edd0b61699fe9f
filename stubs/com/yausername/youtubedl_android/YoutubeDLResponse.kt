// Stand-in for youtubedl-android's YoutubeDLResponse: what one yt-dlp run printed.
package com.yausername.youtubedl_android

class YoutubeDLResponse(
    val command: List<String>,
    val exitCode: Int,
    val elapsedTime: Long,
    val out: String,
    val err: String,
)
