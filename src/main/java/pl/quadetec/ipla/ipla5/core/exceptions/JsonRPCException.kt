/*
 * Turns a JSON-RPC error into a runtime exception whose message is the error data's user-facing
 * text and which carries the backend details of the failed call.
 */
package pl.quadetec.ipla.ipla5.core.exceptions

import pl.prinodex.appevents.models.BackendErrorInfo
import pl.quadetec.ipla.ipla5.core.network.JsonRPCError

class JsonRPCException(userMessage: String?, val backendErrorInfo: BackendErrorInfo) : RuntimeException(userMessage) {

    companion object {
        fun create(jsonRPCError: JsonRPCError, methodName: String, serviceUrl: String): JsonRPCException {
            val backendErrorInfo = BackendErrorInfo(jsonRPCError.code.toInt()).apply {
                // Takes the message inside the error's data first, falling back to the top-level
                // error message when data or its message is null.
                this.message = jsonRPCError.data?.message ?: jsonRPCError.message
                this.messageId = jsonRPCError.data?.messageId
                this.methodName = methodName
                this.serviceUrl = serviceUrl
            }

            return JsonRPCException(userMessage = jsonRPCError.data?.userMessage, backendErrorInfo = backendErrorInfo)
        }
    }
}
