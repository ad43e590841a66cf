/*
 * Holds the Place argument sent as JsonRPCParams in a request for staff recommendation lists.
 */
package pl.quadetec.ipla.ipla5.data.api.navigation.media.model.request

import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams
import pl.quadetec.ipla.ipla5.data.api.navigation.recommendation.model.request.Place

data class GetStaffRecommendationsListsParams(val place: Place) : JsonRPCParams()
