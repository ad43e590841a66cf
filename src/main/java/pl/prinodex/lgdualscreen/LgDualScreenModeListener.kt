/*
 * Callback through which LgDualScreenUtils reports each setDualScreenMode call with the new flag
 * value.
 */
package pl.prinodex.lgdualscreen

interface LgDualScreenModeListener {
    fun onDualScreenModeStateChanged(state: Boolean)
}
