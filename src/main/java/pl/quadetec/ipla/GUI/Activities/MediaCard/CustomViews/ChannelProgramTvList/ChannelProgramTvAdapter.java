/*
 * Feeds a RecyclerView with a TV schedule made of day-header rows and program rows, and also
 * serves the headers to a sticky-header decoration. Every write to the row list runs in a
 * synchronized method, and so does every RecyclerView read. Each public update method checks the
 * current thread: on the main thread it starts a new worker thread, and elsewhere it runs inline.
 * The DataChangedListener or PositionListener is then called from that same thread, still inside
 * the lock. Because the listener may run off the main thread, the caller must post any view work
 * back to the main thread. Periodic refreshes recompute each program's flags and prune programs
 * that ended too long ago, and they report a row to scroll to.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.ChannelProgramTvList;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import android.support.v4.widget.ImageViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.DateUtils;

public class ChannelProgramTvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderItemDecoration.StickyHeaderInterface {

    /**
     * Receives the start time of the program whose timeshift button was tapped, parsed with the
     * same pattern the rows display.
     */
    public interface DateSelectListener {
        void onDateSelected(Date date);
    }

    /**
     * Rows in display order: each day header is followed by its programs. Inside this adapter,
     * every read and write happens under the adapter's lock.
     */
    public List<ChannelProgramTvItem> items = new ArrayList<>();
    /**
     * Sentinel passed to the PositionListener when no program was pruned; the list view does not
     * scroll for it.
     */
    public static int defaultPosition = -1;
    /**
     * Copied into each ProgramViewHolder when it is created, so holders built before
     * setDateListener keep the older value.
     */
    public DateSelectListener dateListener;

    /**
     * Runs on whichever thread performed the update, which is a worker thread when the public
     * method was called from the main thread.
     */
    interface DataChangedListener {
        void onDataChanged();
    }

    /**
     * Receives the row index to scroll to; it is called on the updating thread, the same as
     * DataChangedListener.
     */
    interface PositionListener {
        void onPositionSelected(int position);
    }

    @Override
    public synchronized int getHeaderPositionForItem(int position) {
        // Walks backward to the nearest day header. For rows [H0, P1, P2], position 2 checks 2,
        // then 1, then 0 and returns 0. If no header is found, it falls back to 0.
        while (!isHeader(position)) {
            if (--position < 0) {
                position = 0;
                break;
            }
        }

        return position;
    }

    @Override
    public synchronized View getHeaderView(int position, ViewGroup parent) {
        // Inflates a fresh, unattached header view on every call. Past the end the model is null,
        // and bind then leaves the inflated texts as they are.
        ChannelProgramTvItem model = items != null && items.size() > position ? items.get(position) : null;
        RecyclerView.ViewHolder holder = new DayHeaderViewHolder(parent);
        ((DayHeaderViewHolder)holder).bind(model);
        return holder.itemView;
    }

    @Override
    public synchronized boolean isHeader(int position) {
        ChannelProgramTvItem model = items != null && items.size() > position
                ? items.get(position) : null;
        // Positions outside the list count as non-headers.
        return model != null && model.type == ChannelProgramTvItem.ItemType.DAY_HEADER;
    }

    public static class DayHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.program_tv_day_text_view)
        public TextView dayTextView;

        @BindView(R.id.program_tv_date_text_view)
        public TextView dateTextView;

        public DayHeaderViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_channel_program_tv_item_header, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(ChannelProgramTvItem model) {
            // A header without a label keeps the texts its views already hold.
            if (model == null || model.dayLabel == null || model.dayLabel.isEmpty()) {
                return;
            }

            // The header's startTime is the first program's date field. It is read as yyyy-MM-dd
            // and shown as day and short month name, with the leading space kept.
            String date = DateUtils.reformatDate(model.startTime, "yyyy-MM-dd", " dd MMM");
            // Upper-cases only the first character: "monday" becomes "Monday". A one-character
            // label also works, because substring(1) is then empty.
            String upperDay = model.dayLabel.substring(0, 1).toUpperCase() + model.dayLabel.substring(1);

            dayTextView.setText(upperDay);
            dateTextView.setText(date);
        }
    }

    public static class ProgramViewHolder extends RecyclerView.ViewHolder {
        public DateSelectListener dateListener;
        /**
         * Used to resolve the timeshift tint colors in bind.
         */
        public Context context;

        @BindView(R.id.meh)
        public LinearLayout layout;

        @BindView(R.id.program_tv_item_title)
        public TextView titleTextView;

        @BindView(R.id.program_tv_item_category)
        public TextView categoryTextView;

        @BindView(R.id.program_tv_item_hour)
        public TextView timeTextView;

        @BindView(R.id.program_tv_item_onair)
        public TextView onAirTextView;

        @BindView(R.id.program_tv_item_description)
        public TextView descriptionTextView;

        @BindView(R.id.program_tv_item_description_mark)
        public ImageView descriptionExpandedCollapsedMark;

        @BindView(R.id.program_tv_center_layout)
        public LinearLayout centerLayout;

        @BindView(R.id.program_tv_timeshift_button)
        public ImageButton timeshiftButton;

        public ProgramViewHolder(ViewGroup parent, DateSelectListener listener) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_channel_program_tv_item, parent, false));
            this.context = parent.getContext();
            this.dateListener = listener;
            ButterKnife.bind(this, itemView);
        }

        public void bind(ChannelProgramTvItem model) {
            if (model == null) {
                return;
            }

            titleTextView.setText(model.title);
            // Shows only hours and minutes of the start time; for example, a start at 20:15:00
            // shows as 20:15.
            String time = DateUtils.reformatDate(model.startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", "HH:mm");
            timeTextView.setText(time);
            // A null category hides the view; an empty one stays visible but blank.
            categoryTextView.setVisibility(model.category != null ? View.VISIBLE : View.GONE);
            categoryTextView.setText(model.category == null ? "" : model.category);

            onAirTextView.setVisibility(model.onAir ? View.VISIBLE : View.GONE);
            // Every rebind collapses the description, so a recycled row never opens already
            // expanded.
            descriptionTextView.setVisibility(View.GONE);
            descriptionTextView.setText(model.description == null ? "" : model.description);
            descriptionExpandedCollapsedMark.setVisibility(model.description != null ? View.VISIBLE : View.GONE);

            // The mark and the tap-to-expand handler appear only when there is text. This branch
            // overrides the visibility set just above when the description is an empty string.
            if (model.description == null || model.description.isEmpty()) {
                descriptionExpandedCollapsedMark.setVisibility(View.GONE);
                centerLayout.setOnClickListener(null);
            } else {
                descriptionExpandedCollapsedMark.setVisibility(View.VISIBLE);
                centerLayout.setOnClickListener(v -> {
                    // Reads the live visibility, so each tap flips between collapsed and expanded.
                    boolean isVisible = descriptionTextView.getVisibility() == View.VISIBLE;
                    descriptionTextView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
                });
            }

            // INVISIBLE rather than GONE keeps the button's space in the row.
            timeshiftButton.setVisibility(model.timeshiftAvailable ? View.VISIBLE : View.INVISIBLE);
            // Green marks a program airing at the layout time; every other program gets the
            // black/green selector tint.
            if (model.timeshiftAvailable && model.airingAtTime) {
                ImageViewCompat.setImageTintList(timeshiftButton, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green_ipla)));
            } else {
                ImageViewCompat.setImageTintList(timeshiftButton, ContextCompat.getColorStateList(context, R.color.selector_black_green));
            }

            if (model.timeshiftAvailable) {
                // The start time is parsed again when the button is tapped. The listener field is
                // also read at that moment, so a null listener makes the tap do nothing.
                timeshiftButton.setOnClickListener(view -> {
                    if (dateListener != null) {
                        dateListener.onDateSelected(DateUtils.parseDate(model.startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'"));
                    }
                });
            }
        }
    }

    @Override
    public synchronized int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public synchronized int getItemViewType(int position) {
        ChannelProgramTvItem model = items != null && items.size() > position ? items.get(position) : null;
        // Returns the enum's integer (0 for a program, 1 for a header), or -1 past the end.
        // onCreateViewHolder builds a program row for -1.
        return model != null ? model.type.getIntegerType() : -1;
    }

    @Override
    public synchronized void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ChannelProgramTvItem model = items != null && items.size() > position ? items.get(position) : null;
        if (model == null) {
            return;
        }

        // Chooses the bind by holder class rather than by model type, so each holder binds its own
        // kind of row.
        if (holder instanceof ProgramViewHolder) {
            ((ProgramViewHolder)holder).bind(model);
        } else if (holder instanceof DayHeaderViewHolder) {
            ((DayHeaderViewHolder)holder).bind(model);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            // 1 matches ItemType.DAY_HEADER's integer; every other value, including -1, builds a
            // program row.
            case 1: return new DayHeaderViewHolder(parent);
            // The listener is copied into the holder here, so setDateListener must run before any
            // rows are created.
            default: return new ProgramViewHolder(parent, dateListener);
        }
    }



    public void addItems(Map<String, List<ChannelItem>> items, long timeshiftInterval, DataChangedListener listener) {
        // On the main thread a new thread does the insert and the listener fires from it; on any
        // other thread the insert runs inline.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            new Thread(() -> insertItems(items, timeshiftInterval, listener)).start();
        } else {
            insertItems(items, timeshiftInterval, listener);
        }
    }

    public void updateCurrentItemsAsync(long timeshiftInterval, long layoutTime, PositionListener listener) {
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            new Thread(() -> updateCurrentItems(timeshiftInterval, layoutTime, listener)).start();
        } else {
            updateCurrentItems(timeshiftInterval, layoutTime, listener);
        }
    }

    public void setDateListener(DateSelectListener dateListener) {
        this.dateListener = dateListener;
    }

    public void addItemsAndScroll(Map<String, List<ChannelItem>> items, long timeshiftInterval, PositionListener listener) {
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            new Thread(() -> insertItemsAndScroll(items, timeshiftInterval, listener)).start();
        } else {
            insertItemsAndScroll(items, timeshiftInterval, listener);
        }
    }

    public void resetTimeshiftAsync(DataChangedListener listener) {
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            new Thread(() -> resetTimeshift(listener)).start();
        } else {
            resetTimeshift(listener);
        }
    }

    /**
     * Returns the index just above the last on-air program, or 0 when none is on air.
     */
    private int pruneItems(List<ChannelProgramTvItem> pastItems, List<ChannelProgramTvItem> currentItems) {
        // remove past items
        for (ChannelProgramTvItem item : pastItems) {
            // Removal uses equals, which this item class does not override, so only these exact
            // instances are removed.
            currentItems.remove(item);
        }

        // check if there are any orphan days (no programs) and remove them
        List<ChannelProgramTvItem> toRemove = new ArrayList<>();
        ChannelProgramTvItem previous = null;
        for (ChannelProgramTvItem item : currentItems) {
            // A header directly followed by another header has lost all its programs, and the
            // earlier one is collected. Example: [H1, H2, P] removes H1.
            if (item.type == ChannelProgramTvItem.ItemType.DAY_HEADER
                    && previous != null && previous.type == ChannelProgramTvItem.ItemType.DAY_HEADER) {
                toRemove.add(previous);
            }
            previous = item;
        }
        // Removed in a second pass, because removing inside the for-each above would throw
        // ConcurrentModificationException.
        for (ChannelProgramTvItem item : toRemove) {
            currentItems.remove(item);
        }

        // select new current program
        int position = 0;
        // The loop does not stop at the first match, so the last on-air program wins. Example: [H,
        // P1, P2 on air] gives 2 - 1 = 1.
        for (int i = 0; i < currentItems.size(); i++) {
            if (currentItems.get(i).type == ChannelProgramTvItem.ItemType.PROGRAM
                    && currentItems.get(i).onAir) {
                position = i - 1; // the position just before the program on air
            }
        }

        return position;
    }

    private synchronized void insertItems(Map<String, List<ChannelItem>> items, long timeshiftInterval, DataChangedListener listener) {
        // Null or empty input returns without calling the listener.
        if (items == null || items.isEmpty()) {
            return;
        }

        // insert day header
        // insert all items for the day
        for (Map.Entry<String, List<ChannelItem>> entry : items.entrySet()) {
            // Days with no key or no programs are skipped entirely, so no empty header is added.
            if (entry.getKey() == null || entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }

            String startTime = entry.getValue().get(0).date; // the day's date is taken from its first program
            ChannelProgramTvItem dayHeader = ChannelProgramTvItem.createDayHeader(entry.getKey(), startTime);
            // Rows are appended after any existing ones, and days follow the map's entrySet order.
            this.items.add(dayHeader);

            for (ChannelItem item : entry.getValue()) {
                ChannelProgramTvItem adapterItem = ChannelProgramTvItem.createProgram(item, timeshiftInterval);
                this.items.add(adapterItem);
            }
        }

        listener.onDataChanged();
    }

    private synchronized void insertItemsAndScroll(Map<String, List<ChannelItem>> items, long timeshiftInterval, PositionListener listener) {
        if (items == null || items.isEmpty()) {
            return;
        }

        int position = 0;

        // insert day header
        // insert all items for the day
        // return highest position for current program - to select it
        for (Map.Entry<String, List<ChannelItem>> entry : items.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }

            String startTime = entry.getValue().get(0).date; // the day's date is taken from its first program
            ChannelProgramTvItem dayHeader = ChannelProgramTvItem.createDayHeader(entry.getKey(), startTime);
            this.items.add(dayHeader);

            for (ChannelItem item : entry.getValue()) {
                ChannelProgramTvItem adapterItem = ChannelProgramTvItem.createProgram(item, timeshiftInterval);
                if (adapterItem.onAir) {
                    // Read before the add, so position is the row just above the on-air program.
                    // Example: after [H] and P1 at index 1, an on-air P2 sees size 2, sets
                    // position 1 and lands at index 2. A later on-air program overwrites the
                    // value.
                    position = this.items.size() - 1;
                }
                this.items.add(adapterItem);
            }
        }

        // With no on-air program this is 0, the top of the list.
        listener.onPositionSelected(position);
    }

    private synchronized void updateCurrentItems(long timeshiftInterval, long layoutTime, PositionListener listener) {
        try {
            List<ChannelProgramTvItem> toClear = new ArrayList<>();
            boolean dataChanged = false;

            // update flags for onAir programs and timeshiftAvailable
            for (ChannelProgramTvItem item : items) {
                if (item.type != ChannelProgramTvItem.ItemType.PROGRAM) {
                    continue;
                }

                // updated is computed before the OR, so every program gets its flags refreshed and
                // no update is skipped by short-circuiting.
                boolean updated = item.updateFlags(timeshiftInterval, layoutTime);
                dataChanged = dataChanged || updated;

                // Programs whose end is older than timeshiftInterval are collected for pruning.
                if (!item.endWithinLimit) {
                    toClear.add(item);
                }
            }

            // Stays -1 unless something was pruned, which tells the list view not to scroll.
            int position = defaultPosition;
            if (toClear.size() > 0) {
                position = pruneItems(toClear, items);
            }

            // The listener, and so the view refresh, runs only when some flag changed.
            if (dataChanged) {
                listener.onPositionSelected(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized void resetTimeshift(DataChangedListener listener) {
        for (ChannelProgramTvItem item : items) {
            if (item.type != ChannelProgramTvItem.ItemType.PROGRAM) {
                continue;
            }

            // Only the flag is cleared. Nothing is removed, and a later updateFlags recomputes the
            // flag from the clock.
            item.disableTimeshift();
        }

        listener.onDataChanged();
    }

    public void clearItemsAsync(DataChangedListener listener) {
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            new Thread(() -> clearItems(listener)).start();
        } else {
            clearItems(listener);
        }
    }

    private synchronized void clearItems(DataChangedListener listener) {
        // Empties the rows under the lock; the listener then refreshes the view.
        items.clear();
        listener.onDataChanged();
    }

}
