/*
 * Gives one BlikPaymentViewModel's orderExtra property a reflective handle. The constructor keeps
 * the view model as the receiver; get and set cast it back and read or write orderExtra. The name,
 * owner and signature overrides describe the property to Kotlin reflection.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.blik

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra

/* Bound mutable reference to the orderExtra property of a BlikPaymentViewModel. */
class BlikPaymentViewModelInit1(blikPaymentViewModel: BlikPaymentViewModel) : MutablePropertyReference0(blikPaymentViewModel) {

    override val name: String
        get() = "orderExtra"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(BlikPaymentViewModel::class.java)
    }

    override fun getSignature(): String {
        // JVM descriptor of the getter: it takes no arguments and returns OrderExtra.
        return "getOrderExtra()Lpl/quadetec/ipla/ipla5/presentation/model/extra/OrderExtra;"
    }

    override fun get(): Any? {
        return (receiver as BlikPaymentViewModel).orderExtra
    }

    /**
     * An argument that is not an OrderExtra, null included, fails the cast and throws instead of
     * being stored.
     */
    override fun set(value: Any?) {
        (receiver as BlikPaymentViewModel).orderExtra = value as OrderExtra
    }
}
