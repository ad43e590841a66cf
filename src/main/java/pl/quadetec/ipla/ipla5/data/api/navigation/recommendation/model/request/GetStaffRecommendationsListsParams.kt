/*
 * Request parameters for fetching staff recommendation lists, carrying only the target place.
 */
package pl.quadetec.ipla.ipla5.data.api.navigation.recommendation.model.request

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams

data class GetStaffRecommendationsListsParams (
    val place: Place
) : JsonRPCParams()
