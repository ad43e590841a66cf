/*
 * Body of AuthApi.confirmRegistration: a token plus the inherited common fields.
 */
package pl.quadetec.ipla.ipla5.data.api.auth.registration.request

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams

data class ConfirmRegistrationParams(val token: String) : JsonRPCParams()
