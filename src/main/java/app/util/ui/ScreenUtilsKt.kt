/*
 * Screen helpers for dp-to-pixel conversion, grid column count from a dimension resource, and a
 * check for TV UI mode.
 */
@file:JvmName("ScreenUtilsKt")

package app.util.ui

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import kotlin.math.max

fun dpToPx(dp: Int): Int {
    // Uses the system display density and truncates: 3 dp at density 1.5 gives 4.5, returned as 4.
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
}

/**
 * Integer division of screen width by the dimension in pixels, never below 1. For example, a 1080
 * px wide screen with a 400 px dimension gives 2.
 */
fun columnCount(dimen: Int, context: Context): Int =
    max(1, context.resources.displayMetrics.widthPixels /
            context.resources.getDimension(dimen).toInt())

fun isTelevision(context: Context): Boolean {
    val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
    return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
}
