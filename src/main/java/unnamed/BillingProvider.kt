package unnamed

/** Which billing backs Pro in this build: the store's billing, the website's, or none. */
enum class BillingProvider {
    GOOGLE_PLAY,
    SITE,
    NONE,
}
