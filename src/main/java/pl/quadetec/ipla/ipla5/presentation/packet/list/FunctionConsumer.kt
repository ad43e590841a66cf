package pl.quadetec.ipla.ipla5.presentation.packet.list

import io.reactivex.functions.Consumer

/**
 * Consumer that forwards each received item to [function].
 */
internal class FunctionConsumer<T>(private val function: (T) -> Any) : Consumer<T> {
    override fun accept(t: T) {
        // The function's return value is discarded, so any result type fits.
        function.invoke(t)
    }
}
