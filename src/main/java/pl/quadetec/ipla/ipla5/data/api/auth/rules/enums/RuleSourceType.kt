/*
 * Maps a rule source string ("pdf", "txt" or "html") to its enum constant, with UNKNOWN as the
 * fallback.
 */
package pl.quadetec.ipla.ipla5.data.api.auth.rules.enums

enum class RuleSourceType(val type: String) {
    RULE_SOURCE_TYPE_PDF("pdf"),
    RULE_SOURCE_TYPE_TXT("txt"),
    RULE_SOURCE_TYPE_HTML("html"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "PDF" or an empty string returns UNKNOWN.
         */
        fun getFromString(type: String): RuleSourceType = when (type) {
            RULE_SOURCE_TYPE_PDF.type -> RULE_SOURCE_TYPE_PDF
            RULE_SOURCE_TYPE_TXT.type -> RULE_SOURCE_TYPE_TXT
            RULE_SOURCE_TYPE_HTML.type -> RULE_SOURCE_TYPE_HTML
            else -> UNKNOWN
        }
    }
}
