package pl.quadetec.ipla.ipla5.domain.registration.enums

/**
 * Extra data a registration step can attach to its [RegistrationProcessState] (e.g. the login the
 * step was made for).
 */
class RegistrationProcessStateAdditionalData(val login: String? = null)
