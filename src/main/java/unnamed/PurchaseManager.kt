// Pro: whether this user has it (the account's plan, or the store's billing in a store build) and where buying it starts.
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import standin.billing.StoreBilling

/**
 * Pro comes from the account's plan, under the plan's own rule (tier, expiry, fetch age, block);
 * a GOOGLE_PLAY build also asks the store's billing. A SITE purchase opens the website's payment
 * page, and the answer comes back through the plan refresh that follows the return to the app.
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
            BillingProvider.SITE -> openPaymentPage(activity)
            BillingProvider.NONE -> logger.info("Pro cannot be bought in this build")
        }
    }

    /** Opens the website (the server-URL setting) in the browser; coming back re-checks the plan. */
    private fun openPaymentPage(activity: Activity) {
        account.scope.launch {
            val site = account.settingsRepository.data.first().serverUrl.trim()
            if (site.isEmpty()) {
                logger.warn("Payment page not opened: no server is set")
                return@launch
            }
            // The next onResume sees a dirty tracker and refreshes the account, which brings the plan.
            account.refreshTracker.markDirty()
            withContext(Dispatchers.Main) {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(site)))
            }
            account.accountLogger.info("Payment page opened: the plan is checked on return")
        }
    }
}
