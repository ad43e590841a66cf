/*
 * Lets a Kotlin lambda act as an RxJava Consumer by passing each emitted item straight to it.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.dotpay

import io.reactivex.functions.Consumer

internal class DotpayFunctionConsumer(private val function: (Any) -> Unit) : Consumer<Any> {

  override fun accept(o: Any) {
    function.invoke(o)
  }
}
