/*
 * A captcha answer as a type and value pair, optionally attached to RegisterParams.
 */
package pl.quadetec.ipla.ipla5.data.api.auth.registration.request

data class Captcha(val type: String, val value: String)
