package shared.core.app.lg

import pl.quadetec.ipla.lgdualscreen.LgPlaceType

/**
 * Tells a paired LG second screen where the user went in the app. The pairing hands its listener
 * in through [setListener]; without a paired screen the calls go nowhere.
 */
object LgSender {

    private var listener: ((LgPlaceType) -> Unit)? = null

    @JvmStatic
    fun setListener(listener: ((LgPlaceType) -> Unit)?) {
        this.listener = listener
    }

    /** Reports the new place; nothing answers back. */
    @JvmStatic
    fun sendNoResult(place: LgPlaceType) {
        listener?.invoke(place)
    }
}
