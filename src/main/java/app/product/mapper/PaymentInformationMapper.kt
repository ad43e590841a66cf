/*
 * Converts a payments option-data result into the payment library's PaymentInformation object. The
 * merchant id, amount, description and currency go through the constructor. control, urlc and two
 * string maps built by private helpers are set afterwards. The helpers add only non-null fields,
 * so absent values leave their keys out of the maps.
 */
package app.product.mapper

import javax.inject.Inject
import pl.syvelia.paymentsmobile.dotpay.model.PaymentInformation
import pl.quadetec.ipla.ipla5.data.api.payments.model.response.GetDotpayOptionDataResult

class DotpayPaymentInformationMapper @Inject constructor() {

    fun toPaymentInformation(optionData: GetDotpayOptionDataResult): PaymentInformation {
        val paymentInformation = PaymentInformation(
            getMerchantId(optionData),
            optionData.amount,
            optionData.description,
            optionData.currency
        )
        paymentInformation.control = optionData.control
        paymentInformation.senderInformation = getSenderInformation(optionData)
        paymentInformation.urlc = optionData.urlc
        paymentInformation.additionalInformation = getAdditionalInformation(optionData)

        return paymentInformation
    }

    private fun getMerchantId(result: GetDotpayOptionDataResult): String {
        // sellerId is passed on in its string form via toString.
        return result.sellerId.toString()
    }

    private fun getAdditionalInformation(result: GetDotpayOptionDataResult): MutableMap<String, String> {
        val additionalInformation = HashMap<String, String>()

        val groups = result.channelGroups
        if (groups != null) {
            // Channel groups are joined with no separator, e.g. ["A", "B"] gives "AB". A null list
            // leaves the key out.
            additionalInformation[CHANNEL_GROUPS_KEY] = groups.joinToString("")
        }

        return additionalInformation
    }

    /**
     * The result holds at most three entries, one each for first name, last name and email,
     * whichever are non-null.
     */
    private fun getSenderInformation(result: GetDotpayOptionDataResult): MutableMap<String, String> {
        val senderInformation = HashMap<String, String>()

        val firstName = result.firstName
        if (firstName != null) {
            senderInformation[FIRSTNAME_KEY] = firstName
        }

        val lastName = result.lastName
        if (lastName != null) {
            senderInformation[LASTNAME_KEY] = lastName
        }

        val email = result.email
        if (email != null) {
            senderInformation[EMAIL_KEY] = email
        }

        return senderInformation
    }

    /**
     * These are the key names under which values are stored in the maps handed to
     * PaymentInformation.
     */
    companion object {
        const val CHANNEL_GROUPS_KEY = "channel_groups"
        const val FIRSTNAME_KEY = "firstname"
        const val LASTNAME_KEY = "lastname"
        const val EMAIL_KEY = "email"
    }
}
