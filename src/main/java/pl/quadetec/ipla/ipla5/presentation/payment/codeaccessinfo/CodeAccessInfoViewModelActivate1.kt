/*
 * Gives one CodeAccessInfoViewModel's productExtra property a reflective handle. The constructor
 * keeps the view model as the receiver; get and set cast it back and read or write productExtra.
 * The name, owner and signature overrides describe the property to Kotlin reflection.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra

/* Bound mutable reference to the productExtra property of a CodeAccessInfoViewModel. */
class CodeAccessInfoViewModelActivate1(codeAccessInfoViewModel: CodeAccessInfoViewModel) : MutablePropertyReference0(codeAccessInfoViewModel) {

    override val name: String
        get() = "productExtra"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(CodeAccessInfoViewModel::class.java)
    }

    override fun getSignature(): String {
        // JVM descriptor of the getter: it takes no arguments and returns ProductExtra.
        return "getProductExtra()Lpl/quadetec/ipla/ipla5/presentation/model/extra/ProductExtra;"
    }

    override fun get(): Any? {
        return (receiver as CodeAccessInfoViewModel).productExtra
    }

    /**
     * An argument that is not a ProductExtra, null included, fails the cast and throws instead of
     * being stored.
     */
    override fun set(value: Any?) {
        (receiver as CodeAccessInfoViewModel).productExtra = value as ProductExtra
    }
}
