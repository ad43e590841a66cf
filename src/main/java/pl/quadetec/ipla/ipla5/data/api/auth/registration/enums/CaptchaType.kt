/*
 * Maps a captcha type string to its enum constant, returning UNKNOWN for anything other than
 * "dummy".
 */
package pl.quadetec.ipla.ipla5.data.api.auth.registration.enums

enum class CaptchaType(val type: String) {
    DUMMY("dummy"),
    UNKNOWN("unknown");

    companion object {
        fun getFromString(type: String): CaptchaType = when (type) {
            DUMMY.type -> DUMMY
            else -> UNKNOWN
        }
    }
}
