/*
 * Sample handler that writes each event's JSON to the Android debug log.
 */
package pl.prinodex.appevents.sample;

import android.util.Log;

import org.jetbrains.annotations.NotNull;

import pl.prinodex.appevents.core.EventHandler;
import pl.prinodex.appevents.models.Event;

class LoggingEventHandler implements EventHandler {

    final SampleAppEventsActivity activity;

    LoggingEventHandler(SampleAppEventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(@NotNull Event event) {
        // Serialization happens at handling time, so the log shows the event's fields as they are
        // at that moment.
        Log.d("APP_EVENTS_SAMPLE", event.toJson());
    }
}
