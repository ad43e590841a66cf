/*
 * Body of AuthApi.confirmEllaNor: a verification code plus the inherited common fields.
 */
package pl.quadetec.ipla.ipla5.data.api.auth.ellanor.model

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams

data class ConfirmEllaNorParams(val verificationCode: String) : JsonRPCParams()
