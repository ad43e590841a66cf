/*
 * Binds a list of sample events to a RecyclerView. Each row is a TextView made in code that shows
 * the event's name. Binding attaches a click listener built from this adapter and the row's event.
 * The list is held as given, so changes to it appear only after the adapter is notified.
 */
package pl.prinodex.appevents.sample;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import pl.prinodex.appevents.models.Event;

/**
 * One row per sample event, showing its name; a click plays the event through the controller.
 */
public class EventAdapter extends RecyclerView.Adapter<EventAdapter.ViewHolder> {

    public interface EventsController {
        void play(Event event);
    }

    final List<Event> events;
    final EventsController eventsController;

    public EventAdapter(List<Event> events, EventsController eventsController) {
        this.events = events;
        this.eventsController = eventsController;
    }

    public EventsController getEventsController() {
        return eventsController;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // setPadding takes pixels, so 24 on each side looks smaller on denser screens.
        view.setPadding(24, 24, 24, 24);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is used directly as a list index, so the list must not shrink between a
        // change and the adapter being notified of it.
        Event event = events.get(position);
        ((TextView) holder.itemView).setText(event.getName());
        // A new listener is set on every bind and replaces the one left on a recycled view by its
        // previous event.
        holder.itemView.setOnClickListener(new EventClickListener(this, event));
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
