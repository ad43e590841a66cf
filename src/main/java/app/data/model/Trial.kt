/*
 * Pairs two display strings giving a trial's duration and its start.
 */
package app.data.model

data class Trial(
    val durationInfo: String,
    val startInfo: String
)
