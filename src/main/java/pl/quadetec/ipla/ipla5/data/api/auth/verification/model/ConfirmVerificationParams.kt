/*
 * Body of AuthApi.confirmVerification: a verification code plus the inherited common fields.
 */
package pl.quadetec.ipla.ipla5.data.api.auth.verification.model

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams

data class ConfirmVerificationParams(val verificationCode: String) : JsonRPCParams()
