package pl.quadetec.ipla.ipla5.core.exceptions

/**
 * An error whose message is meant for the user.
 */
class CustomException(message: String?) : RuntimeException(message)
