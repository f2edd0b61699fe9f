// Stand-in for youtubedl-android's YoutubeDLException: yt-dlp failed (its error output is the message).
package com.yausername.youtubedl_android

class YoutubeDLException(message: String) : Exception(message)
