/*
 * Adapts a Kotlin function into an RxJava Consumer, discarding its return value.
 */
package pl.quadetec.ipla.ipla5.presentation.mypurchase

import io.reactivex.functions.Consumer

internal class InvokeConsumer(val callback: (Any) -> Any?) : Consumer<Any> {
    override fun accept(t: Any) {
        callback.invoke(t)
    }
}
