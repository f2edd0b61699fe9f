// The language the app's own texts are shown in, with the texts built from a message.
package unnamed

class Localizer(@JvmField val locale: Language) {
    /** The line the settings screen shows when the app-update check failed with [message]. */
    fun checkFailedMessage(message: String): String = when (locale) {
        Language.EN -> "Update check failed: $message"
        Language.RU -> "Не удалось проверить обновления: $message"
    }

    /** The line the settings screen shows when the check found app update [version]. */
    fun updateAvailableMessage(version: String): String = when (locale) {
        Language.EN -> "Update available: $version"
        Language.RU -> "Доступно обновление: $version"
    }
}
