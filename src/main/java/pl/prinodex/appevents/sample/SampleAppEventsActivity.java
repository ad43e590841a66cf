/*
 * Demonstrates the event pipeline: onCreate initializes the AppEvents singleton with sample static
 * data, adds a debug-log handler, builds three sample start events and lists them. Tapping a row
 * passes that event to AppEvents.
 */
package pl.prinodex.appevents.sample;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.R;
import pl.prinodex.appevents.models.AppErrorInfo;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.BackendErrorInfo;
import pl.prinodex.appevents.models.Event;

public class SampleAppEventsActivity extends FragmentActivity {

    /**
     * Called from the EventAdapter callback; a null event is dropped before it reaches the logger.
     */
    private void handleEvent(Event event) {
        // NULL handling
        if (event == null) return;

        // Send event to AppEvents logger
        AppEvents.getInstance().sendEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sample);

        // init AppEvents logger
        AppEvents.getInstance().init(this, new SampleStaticDataProvider());
        AppEvents.getInstance().addEventHandler(new LoggingEventHandler(this));

        // Sample error details: the app error's code is left out of its JSON, while the backend
        // error fills all four of its serialized fields.
        AppErrorInfo appErrorInfo = new AppErrorInfo(666, "sample error exception xDDDD");
        BackendErrorInfo backendErrorInfo = new BackendErrorInfo(13404);
        backendErrorInfo.message = "object not found ";
        backendErrorInfo.messageId = "messid42321";
        backendErrorInfo.methodName = "getConfiguration";
        backendErrorInfo.serviceUrl = "http://backend.example/system";

        // View initialization
        List<Event> events = new ArrayList<>();

        // Three start-event variants: flag true with no error, flag false with the app error, and
        // flag false with a null app error plus the backend error.
        events.add(AppEventFactory.Companion.appStartEvent(true));
        events.add(AppEventFactory.Companion.appStartEvent(false, appErrorInfo));
        events.add(AppEventFactory.Companion.appStartEvent(false, null, backendErrorInfo));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.event_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new EventAdapter(events, event -> handleEvent(event)));
    }
}
