/*
 * Callback through which LgDualScreenUtils reports, on each display event, whether more than one
 * display exists.
 */
package pl.prinodex.lgdualscreen

interface LgSecondScreenListener {
    fun onSecondScreenStateChanged(isEnabled: Boolean)
}
