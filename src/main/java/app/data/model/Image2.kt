package app.data.model

/**
 * The same image model under the name some callers use.
 */
typealias Image2 = Image
