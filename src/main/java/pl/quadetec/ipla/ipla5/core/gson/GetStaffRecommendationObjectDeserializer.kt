/*
 * Gson deserializer that picks the concrete staff-recommendation class from the integer "cpid"
 * field of a JSON object, then passes the same JSON back to Gson to be read as that class.
 * Category and packet each get their own type, VOD and live share the media type, and any other or
 * missing cpid gives null.
 */
package pl.quadetec.ipla.ipla5.core.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException

import java.lang.reflect.Type

import pl.quadetec.ipla.ipla5.data.api.navigation.media.model.response.GetStaffRecommendationCategory
import pl.quadetec.ipla.ipla5.data.api.navigation.media.model.response.GetStaffRecommendationMedia
import pl.quadetec.ipla.ipla5.data.api.navigation.media.model.response.GetStaffRecommendationObject
import pl.quadetec.ipla.ipla5.data.api.navigation.media.model.response.GetStaffRecommendationPacket
import pl.quadetec.ipla.ipla5.data.api.shared.enums.Cpid

public class GetStaffRecommendationObjectDeserializer : JsonDeserializer<GetStaffRecommendationObject> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): GetStaffRecommendationObject? {

        var staffRecommendationObject: GetStaffRecommendationObject? = null

        // A missing cpid key gives null here, which falls through to the else branch.
        val cpid = (json as JsonObject).get("cpid")?.asInt

        staffRecommendationObject = when (cpid) {
            // Reading the JSON as the concrete class, not as GetStaffRecommendationObject, keeps
            // Gson from calling this deserializer again, as long as it is registered for the exact
            // base type only.
            Cpid.CATEGORY.type -> context.deserialize(json, GetStaffRecommendationCategory::class.java)
            Cpid.PACKET.type -> context.deserialize(json, GetStaffRecommendationPacket::class.java)
            Cpid.VOD.type -> context.deserialize(json, GetStaffRecommendationMedia::class.java)
            Cpid.LIVE.type -> context.deserialize(json, GetStaffRecommendationMedia::class.java)
            else -> staffRecommendationObject
        }

        // Null for an unknown cpid, so callers must accept null entries.
        return staffRecommendationObject
    }

}
