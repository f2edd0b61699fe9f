// Pro: whether this user has it (the account's plan, or the store's billing in a store build) and where buying it starts.
package unnamed

import android.app.Activity
import android.content.Context
import standin.billing.StoreBilling

/**
 * Pro comes from the account's plan, under the plan's own rule (tier, expiry, fetch age, block);
 * a GOOGLE_PLAY build also asks the store's billing. A SITE purchase is paid on the website, and the
 * answer comes back through the plan refresh that follows the return to the app.
 */
class PurchaseManager @JvmOverloads constructor(
    val account: CloudUploader,
    val store: BillingProvider,
    @JvmField val billing: StoreBilling = StoreBilling(),
) {
    private val logger = Logger2(emptyMap(), "billing")

    /** What the store's billing owned at the last [refresh]. */
    @Volatile
    private var storePro = false

    /** Read afresh on every call, so a plan that ended or was blocked stops counting at once. */
    val isPro: Boolean
        get() = account.state.value.isPro() || (store == BillingProvider.GOOGLE_PLAY && storePro)

    /** Connects the store's billing in a GOOGLE_PLAY build; the other builds have nothing to connect. */
    fun connect(context: Context) {
        if (store == BillingProvider.GOOGLE_PLAY) {
            billing.connect(context)
            refresh()
        }
    }

    /** Re-reads what the store's billing owns; the account's plan is read by [isPro] itself. */
    fun refresh() {
        storePro = store == BillingProvider.GOOGLE_PLAY && billing.isReady() && billing.hasPro()
    }

    /** The purchase the buyPro notification asks for. */
    fun startPurchase(activity: Activity) = launchPurchase(activity)

    /** The purchase a signed-in account's buy button asks for. */
    fun open(activity: Activity) = launchPurchase(activity)

    fun launchPurchase(activity: Activity) {
        when (store) {
            BillingProvider.GOOGLE_PLAY -> billing.launchPurchase(activity)
            BillingProvider.SITE -> openPaymentPage()
            BillingProvider.NONE -> logger.info("Pro cannot be bought in this build")
        }
    }

    /** The website purchase: the plan is read again when the app comes back (ActionHandler kind 0); this build has no payment page of its own to open. */
    private fun openPaymentPage() {
        ActionHandler(0, account, CloudUploader::class.java, "openPaymentPage", "openPaymentPage()V", 0, 0).invoke()
    }
}
