/*
 * Body of AuthApi.register: email, password and rules. captcha starts null and, being a var, can
 * be set after construction.
 */
package pl.quadetec.ipla.ipla5.data.api.auth.registration.request

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams

data class RegisterParams(
        val email: String,
        val password: String,
        val rules: List<String>,
        var captcha: Captcha? = null
) : JsonRPCParams()
