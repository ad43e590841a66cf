/*
 * Body of AuthApi.confirmEmailChange: a single token plus the inherited common fields.
 */
package pl.quadetec.ipla.ipla5.data.api.auth.account.changeemail.model

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams

data class ConfirmEmailChangeParams(val token: String) : JsonRPCParams()
