/*
 * True only for null or a zero-length string; whitespace counts as content.
 */
package app.util.ui

fun isNullOrEmpty(str: String?): Boolean {
    return str == null || str == ""
}
