/*
 * Body of AuthApi.changeEmail: an email and a password beside the inherited common fields.
 */
package pl.quadetec.ipla.ipla5.data.api.auth.account.changeemail.model

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams

data class ChangeEmailParams(val email: String, val password: String) : JsonRPCParams()
