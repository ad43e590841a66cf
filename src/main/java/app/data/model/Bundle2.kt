package app.data.model

/**
 * The same bundle model under the name some callers use.
 */
typealias Bundle2 = Bundle
