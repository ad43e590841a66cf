/*
 * Body of AuthApi.registerFbUser: a Facebook access token, an email and the rules list, plus the
 * common fields.
 */
package pl.quadetec.ipla.ipla5.data.api.auth.registration.request

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams

data class RegisterFbUserParams(
        val fbAccessToken: String,
        val email: String,
        val rules: List<String>
) : JsonRPCParams()
