package pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod

import io.reactivex.functions.Consumer

// Adapts a Kotlin function to an RxJava Consumer.
internal class FunctionConsumer(private val function: (Any?) -> Unit) : Consumer<Any?> {
    /**
     * Every value, null included, goes to the wrapped function unchanged.
     */
    override fun accept(t: Any?) {
        function(t)
    }
}
