/*
 * Starts playback of this listener's event through the adapter's events controller whenever the
 * view is clicked.
 */
package pl.prinodex.appevents.sample

import android.view.View
import pl.prinodex.appevents.models.Event

class EventClickListener(val adapter: EventAdapter, val event: Event) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.eventsController.play(event)
    }
}
