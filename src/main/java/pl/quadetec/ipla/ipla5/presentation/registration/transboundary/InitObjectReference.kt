/*
 * Exposes the initObject property of one RegistrationTransboundaryViewModel as a bound, mutable
 * Kotlin property reference. Through it, get and set read and write that property, and the owner,
 * name and signature describe it to reflection.
 */
package pl.quadetec.ipla.ipla5.presentation.registration.transboundary

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class InitObjectReference(receiver: RegistrationTransboundaryViewModel?) : MutablePropertyReference0(receiver) {
    public override fun get(): Any? {
        // The receiver is cast on each call, so a receiver of another type fails here, not at
        // construction.
        return (this.receiver as RegistrationTransboundaryViewModel).initObject
    }

    public override fun getName(): String {
        return "initObject"
    }

    public override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(RegistrationTransboundaryViewModel::class.java)
    }

    public override fun getSignature(): String {
        return "getInitObject()Ljava/lang/Object;"
    }

    public override fun set(value: Any?) {
        (this.receiver as RegistrationTransboundaryViewModel).initObject = value
    }
}
