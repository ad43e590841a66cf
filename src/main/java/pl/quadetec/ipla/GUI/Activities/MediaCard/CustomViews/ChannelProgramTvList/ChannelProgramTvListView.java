/*
 * Wraps a RecyclerView that shows the channel schedule and drives its adapter. Each public method
 * starts an adapter update that may run on a worker thread, and its callback posts back to the
 * main looper before touching the RecyclerView or calling notifyDataSetChanged. setItems does the
 * first load: it sets up the layout manager, sticky header decoration and adapter, then scrolls to
 * the row above the on-air program. Later calls append days, refresh flags and prune ended
 * programs, turn timeshift off for every program, or empty the list.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.ChannelProgramTvList;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Map;

import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.R;

public class ChannelProgramTvListView extends RelativeLayout {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    public ChannelProgramTvAdapter adapter = new ChannelProgramTvAdapter();

    public ChannelProgramTvListView(Context context) {
        this(context, null);
    }

    public ChannelProgramTvListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelProgramTvListView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ChannelProgramTvListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateView();
    }

    private void inflateView() {
        try {
            // Inflated without attaching, so the fields are bound on the inflated view before it
            // is added as a child.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_channel_program_tv_list, this, false);
            ButterKnife.bind(this, view);
            addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setItems(Map<String, List<ChannelItem>> items, long timeshiftInterval, ChannelProgramTvAdapter.DateSelectListener listener) {
        try {
            adapter.setDateListener(listener);
            // The listener is set before any row exists, because holders copy it when they are
            // built. The RecyclerView is configured only after the rows are in place, on the main
            // thread.
            adapter.addItemsAndScroll(items, timeshiftInterval, position -> new Handler(Looper.getMainLooper()).post(() -> {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                recyclerView.addItemDecoration(new StickyHeaderItemDecoration(adapter));
                recyclerView.setAdapter(adapter);
                recyclerView.scrollToPosition(position);
            }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetTimeshift() {
        adapter.resetTimeshiftAsync(() -> new Handler(Looper.getMainLooper()).post(() -> adapter.notifyDataSetChanged()));
    }

    public void setItemsAndRefresh(Map<String, List<ChannelItem>> items, long availabilityInterval) {
        try {
            adapter.addItems(items, availabilityInterval, () -> new Handler(Looper.getMainLooper()).post(() -> adapter.notifyDataSetChanged()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void scrollToCurrent(long timeshiftInterval, long layoutTime) {
        adapter.updateCurrentItemsAsync(timeshiftInterval, layoutTime, position -> {
            new Handler(Looper.getMainLooper()).post(() -> {
                // -1 means nothing was pruned, so the list keeps its scroll; the refresh still
                // runs because some flag changed.
                if (position != ChannelProgramTvAdapter.defaultPosition) {
                    recyclerView.scrollToPosition(position);
                }
                adapter.notifyDataSetChanged();
            });
        });
    }

    public void clear() {
        try {
            adapter.clearItemsAsync(() -> new Handler(Looper.getMainLooper()).post(() -> {
                // Drops the child rows before the refresh rebinds from the now empty list.
                recyclerView.removeAllViews();
                adapter.notifyDataSetChanged();
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
