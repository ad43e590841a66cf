/*
 * Maps the type strings of recommendation items to enum values; each constant holds its string,
 * and fromType does the reverse lookup.
 */
package pl.quadetec.ipla.ipla5.presentation.model.recommendation

enum class RecommendationType(val type: String) {

    PACKET("packet"),
    CATEGORY("category"),
    VOD("vod"),
    MOVIE("movie"),
    CHANNEL("tv"),
    URL("url"),
    LIVE("live");

    companion object {

        /**
         * CHANNEL is matched by "tv", not by its name, so a string such as "channel" matches
         * nothing; any unmatched string returns VOD rather than null or an exception.
         */
        fun fromType(type: String): RecommendationType {
            return when (type) {
                PACKET.type   -> PACKET
                CATEGORY.type -> CATEGORY
                VOD.type      -> VOD
                MOVIE.type    -> MOVIE
                CHANNEL.type  -> CHANNEL
                URL.type      -> URL
                LIVE.type     -> LIVE
                else          -> VOD
            }
        }
    }
}
