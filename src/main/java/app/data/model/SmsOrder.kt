/*
 * Holds an order id with an SMS number and text that may be null.
 */
package app.data.model

data class SmsOrder(
    val orderId: String,
    val smsNumber: String?,
    val smsText: String?
)
