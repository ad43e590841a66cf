/*
 * States of the login and registration flow, each optionally carrying additional data.
 */
package pl.quadetec.ipla.ipla5.domain.registration.enums

/**
 * Each constant is a single shared instance, so data assigned to it is seen by every holder of
 * that constant until overwritten.
 */
enum class RegistrationProcessState(var registrationProcessStateAdditionalData: RegistrationProcessStateAdditionalData? = null) {
    LOGIN_SUCCESS,
    LOGIN_ERROR,
    UNACCEPTED_RODO_RULES,
    UNACCEPTED_RULES,
    CONFIRMATION_REQUIRED,
    REGISTRATION_SUCCESS,
    CONFIRMATION_CODE_USED,
    CONFIRMATION_CODE_EXPIRED,
    CONFIRMATION_CODE_INVALID
    ;
}
