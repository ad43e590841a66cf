/*
 * Status values of a purchase code, each paired with its text form.
 */
package pl.quadetec.ipla.ipla5.data.api.shared.enums

enum class PurchaseCodeStatus(val status: String) {
    DELETED("deleted"),
    BLOCKED("blocked"),
    USED("used"),
    ACTIVE("active"),
    UNKNOWN("unknown");

    companion object {
        /**
         * The match is exact and case-sensitive, so "Active" or any unlisted text maps to UNKNOWN.
         */
        fun getFromString(status: String) = when (status) {
            DELETED.status -> DELETED
            BLOCKED.status -> BLOCKED
            USED.status -> USED
            ACTIVE.status -> ACTIVE
            else -> UNKNOWN
        }
    }
}
