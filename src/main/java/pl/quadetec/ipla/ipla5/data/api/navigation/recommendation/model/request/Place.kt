package pl.quadetec.ipla.ipla5.data.api.navigation.recommendation.model.request

/**
 * The place (type and value) whose staff recommendation lists are asked for.
 */
data class Place(val type: String, val value: String)
