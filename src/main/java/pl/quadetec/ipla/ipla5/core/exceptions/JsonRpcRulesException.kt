/*
 * Builds a runtime exception for a JSON-RPC error about rules, carrying the backend error details
 * and the rule type it concerns. The companion factory copies the error code, message, message id,
 * method name and service URL into a BackendErrorInfo, and uses the user message from the error
 * data as the exception message.
 */
package pl.quadetec.ipla.ipla5.core.exceptions

import pl.prinodex.appevents.models.BackendErrorInfo
import pl.quadetec.ipla.ipla5.core.network.JsonRPCError
import pl.quadetec.ipla.ipla5.data.api.auth.rules.enums.RuleType

class JsonRpcRulesException(userMessage: String?, val backendErrorInfo: BackendErrorInfo, val rulesType: RuleType) : RuntimeException(userMessage) {

    companion object {
        fun fromJsonRpcError(jsonRPCError: JsonRPCError, methodName: String, serviceUrl: String, rulesType: String): JsonRpcRulesException {
            val backendErrorInfo = BackendErrorInfo(jsonRPCError.code.toInt())
            // Falls back to the error's own message when the data carries none
            backendErrorInfo.message = jsonRPCError.data?.message ?: jsonRPCError.message
            // When the error has no data, messageId stays null.
            backendErrorInfo.messageId = if (jsonRPCError.data != null) jsonRPCError.data!!.messageId else null
            backendErrorInfo.methodName = methodName
            backendErrorInfo.serviceUrl = serviceUrl
            // The exception message is null if the error has no data, and the rule type is
            // resolved from its string through RuleType.getFromString.
            return JsonRpcRulesException(
                if (jsonRPCError.data != null) jsonRPCError.data!!.userMessage else null,
                backendErrorInfo,
                RuleType.getFromString(rulesType)
                                        )
        }
    }
}
