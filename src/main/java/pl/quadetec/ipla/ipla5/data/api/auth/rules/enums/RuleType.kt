/*
 * Maps a rules type string, such as "start" or "rodo", to its enum constant, with UNKNOWN as the
 * fallback.
 */
package pl.quadetec.ipla.ipla5.data.api.auth.rules.enums

enum class RuleType(val type: String) {
    RULES_TYPE_START("start"),
    RULES_TYPE_RODO("rodo"),
    RULES_TYPE_REGISTRATION("registration"),
    RULES_TYPE_NEWSLETTER("newsletter"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Each branch compares the input with a constant's type by exact string equality, so
         * "newsletter" gives RULES_TYPE_NEWSLETTER but "Newsletter" gives UNKNOWN.
         */
        fun getFromString(type: String): RuleType = when (type) {
            RULES_TYPE_START.type -> RULES_TYPE_START
            RULES_TYPE_RODO.type -> RULES_TYPE_RODO
            RULES_TYPE_REGISTRATION.type -> RULES_TYPE_REGISTRATION
            RULES_TYPE_NEWSLETTER.type -> RULES_TYPE_NEWSLETTER
            else -> UNKNOWN
        }
    }
}
