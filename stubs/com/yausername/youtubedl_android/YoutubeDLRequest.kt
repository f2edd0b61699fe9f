// Stand-in for youtubedl-android's YoutubeDLRequest: the URL(s) and options of one yt-dlp run.
package com.yausername.youtubedl_android

class YoutubeDLRequest(private val urls: List<String>) {
    constructor(url: String) : this(listOf(url))

    private val options = LinkedHashMap<String, MutableList<String>>()
    private val commands = ArrayList<String>()

    fun addOption(option: String, argument: String): YoutubeDLRequest {
        options.getOrPut(option) { ArrayList() }.add(argument)
        return this
    }

    fun addCommands(list: List<String>): YoutubeDLRequest {
        commands.addAll(list)
        return this
    }

    fun buildCommand(): List<String> {
        val command = ArrayList<String>()
        for ((option, arguments) in options) {
            for (argument in arguments) {
                command.add(option)
                if (argument.isNotEmpty()) command.add(argument)
            }
        }
        command.addAll(commands)
        command.addAll(urls)
        return command
    }
}
