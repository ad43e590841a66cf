/*
 * Sends page and goal hits to the tracker for payment and browsing screens. Every public method
 * catches any exception and only prints its stack trace, so tracking failures never reach the
 * caller. The companion constants are page, section and payment names that callers pass in as
 * category or goal names.
 */
package app.core.events

import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import pl.quadetec.ipla.General.IplaProcess
import pl.quadetec.ipla.General.session.GemiusPrismTracker

@Singleton
class GemiusPrismController @Inject constructor() {
    companion object {
        const val PAGE_PAYMENT_ACCESS_VARIANT = "Płatności/Wariant_dostępu"
        const val PAGE_PAYMENT_METHOD = "Płatności/Metoda_płatności"
        const val PAGE_PAYMENT_SUMMARY = "Płatności/Podsumowanie_zamówienia"
        const val PAGE_PAYMENT_FINALIZATION = "Płatności/Finalizacja_zamówienia"
        const val PAGE_PAYMENT_ACTIVATION = "Płatności/Aktywacja_zamówienia"

        const val SECTION_PACKAGES = "Pakiety"

        const val PAYMENT_DOTPAY = "Dotpay"
        const val PAYMENT_PLUSSBILL = "PlussBill"
        const val PAYMENT_SMS = "SMS"
    }

    @Throws(IOException::class)
    private fun formatPaymentMethodName(paymentMethodName: String?): String? {
        return paymentMethodName?.replace(" ", "_")
    }

    /**
     * The goal name is formatted, and a hit is sent only when both it and the category are
     * non-null.
     */
    fun sendBuyHits(goalName: String?, categoryName: String?) {
        try {

            val formattedGoalName = formatPaymentMethodName(goalName)

            if (formattedGoalName != null && categoryName != null) {
                GemiusPrismTracker.sendHit(formattedGoalName, categoryName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendViewHits(categoryName: String?) {
        try {
            // The page view is sent first, whether or not a category is given.
            IplaProcess.getInstance().sendPageView()

            if (categoryName != null) {
                GemiusPrismTracker.sendHit("Interfejs/Przeglądanie", categoryName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendCodeActivationHit() {
        try {
            GemiusPrismTracker.sendHit("Interfejs/Aktywacja_Kodu", PAGE_PAYMENT_FINALIZATION)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendPaymentConfirmedHit(paymentType: String?) {
        try {
            // "SMS" gives "Interfejs/Kupiłem/SMS"; null gives just "Interfejs/Kupiłem".
            val pageTitle = "Interfejs/Kupiłem" + if (paymentType != null) "/" + paymentType else ""
            GemiusPrismTracker.sendHit(pageTitle, PAGE_PAYMENT_FINALIZATION)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
