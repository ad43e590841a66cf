/*
 * Wraps a Kotlin lambda as an RxJava Consumer that calls it with each emitted item.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill

import io.reactivex.functions.Consumer

internal class PlusBillFunctionConsumer(private val function: (Any) -> Unit) : Consumer<Any> {

  override fun accept(o: Any) {
    function.invoke(o)
  }
}
