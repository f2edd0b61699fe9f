package unnamed

/** The language of the app's own texts: RU when the device language is Russian, EN otherwise. Ordinals 0/1 are switched on. */
enum class Language {
    EN,
    RU,
}
