/*
 * Pairs each polled status with its order id, status first.
 */
package pl.quadetec.ipla.ipla5.domain.payment

internal class OrderStatusPairStep(val orderId: String) : io.reactivex.functions.Function<Int, Pair<Int, String>> {
    override fun apply(orderStatus: Int): Pair<Int, String> {
        return Pair(orderStatus, orderId)
    }

}
