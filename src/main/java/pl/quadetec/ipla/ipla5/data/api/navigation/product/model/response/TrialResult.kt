package pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response

/**
 * A free trial of an offer; duration in seconds.
 */
data class TrialResult(val duration: Long)
