/*
 * Shows a TV guide for one media item as a list of programs with a row of day buttons. Creating
 * the view hides the content, shows the loading wheel, reads the media id and starts GuideLoader
 * on a new thread; GuideLoader and GuideUiUpdater then fill the lists and build the UI. Choosing a
 * day goes through selectDay, which updates button selection and starts FragmentLoadTask on
 * another thread. The package-private fields are shared state read and written by these helper
 * classes on both worker and main threads. The adapter drops programs that have already ended and
 * keeps the one on air.
 */
package pl.quadetec.ipla.GUI.Fragments.TvFragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.quadetec.ipla.GUI.AndroidTV.MediaCardActivity;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.DateUtils;

public class TvGuideFragment extends Fragment {

    RecyclerView guideRecycler;
    LinearLayout daysLayout;
    LoadingWheel progressBar;
    SimpleDraweeView iconView;
    /**
     * Index of the selected day; it matches both the button position in daysLayout and the
     * position in dayLabels.
     */
    int selectedDay = 0;
    String mediaId;
    /**
     * All programs across all days; addChannels only appends to it.
     */
    List<ChannelItem> channels = new ArrayList<>();
    /**
     * Distinct day labels in the order first seen; each becomes one button at the same index.
     */
    List<String> dayLabels = new ArrayList<>();
    int counter = 0;
    /**
     * One listener shared by the root view, the list, every row and every day button.
     */
    View.OnKeyListener keyListener = new KeyNavigationListener(this);

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tv_guide, container, false);
        view.requestFocus();
        bindViews(view);
        daysLayout.setVisibility(View.GONE);
        guideRecycler.setVisibility(View.GONE);
        guideRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false));
        progressBar.setVisibility(View.VISIBLE);
        // getArguments() must be set with this key; mediaId has to be assigned before loadGuide,
        // which reads it.
        mediaId = getArguments().getString("keyMediaId");
        guideRecycler.setOnKeyListener(keyListener);
        view.setOnKeyListener(keyListener);
        loadGuide();
        return view;
    }

    @Override
    public void onDetach() {
        if (getActivity() != null && getActivity() instanceof MediaCardActivity) {
            ((MediaCardActivity) getActivity()).refreshFragment(this);
        }
        super.onDetach();
    }

    /**
     * Only the new button and the previously selected one change state. E.g. selectedDay 0,
     * position 2: button 2 is selected and button 0 cleared. When position equals selectedDay, the
     * first branch keeps it selected.
     */
    void selectDay(int position) {
        for (int i = 0; i < daysLayout.getChildCount(); i++) {
            if (i == position) {
                ((Button) daysLayout.getChildAt(i)).setSelected(true);
            } else if (i == selectedDay) {
                ((Button) daysLayout.getChildAt(i)).setSelected(false);
            }
        }
        selectedDay = position;
        // The list for the chosen day is loaded off the main thread by FragmentLoadTask.
        new Thread(new FragmentLoadTask(this, position)).start();
    }

    private void loadGuide() {
        new Thread(new GuideLoader(this)).start();
    }

    /**
     * The quoted 'Z' is literal, so the time is read in the device's default zone; a parse failure
     * counts as not started.
     */
    private boolean hasStarted(String startTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(startTime).getTime() <= System.currentTimeMillis();
        } catch (Exception e) {
            return false;
        }
    }

    private void bindViews(View view) {
        guideRecycler = (RecyclerView) view.findViewById(R.id.tv_guide_recycler);
        daysLayout = (LinearLayout) view.findViewById(R.id.tv_guide_days_layout);
        progressBar = (LoadingWheel) view.findViewById(R.id.tv_guide_progress_bar);
        iconView = (SimpleDraweeView) view.findViewById(R.id.tv_guide_icon);
    }

    /**
     * Labels already present are skipped, so each day gets only one button even when programs
     * arrive across several map entries.
     */
    void addChannels(HashMap<String, List<ChannelItem>> response) {
        for (Map.Entry<String, List<ChannelItem>> itemList : response.entrySet()) {
            for (ChannelItem channel : itemList.getValue()){
                channels.add(channel);
                if (!dayLabels.contains(channel.dayLabel)){
                    dayLabels.add(channel.dayLabel);
                }
            }
        }
    }

    /**
     * Labels are compared ignoring case, so "Monday" and "monday" count as the same day.
     */
    List<ChannelItem> filterByDay(String day, List<ChannelItem> channels){
        List<ChannelItem> list = new ArrayList<>();
        for (ChannelItem item : channels){
            if (item.dayLabel.equalsIgnoreCase(day)){
                list.add(item);
            }
        }
        return list;
    }

    // Keeps items starting after the given time, plus the one just before them (currently on air)
    public List<ChannelItem> getItemsAfter(long currentTime, List<ChannelItem> items) {
        // A program is kept if it starts after currentTime. The first kept item also pulls in the
        // one just before it, which is on air. E.g. starts at 10:00, 11:00 and 12:00 with the time
        // 11:30: 12:00 is the first later item (i=2), so 11:00 is added before it. If no item
        // starts later, the result is empty. Items whose start time fails to parse are skipped,
        // and any other error returns what was gathered so far.
        List<ChannelItem> filteredTime = new ArrayList<>();
        ChannelItem item;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            if (items == null) {
                return filteredTime;
            }
            for (int i = 0; i < items.size(); i++) {
                item = items.get(i);
                long time;
                try {
                    time = format.parse(item.startTime).getTime();
                } catch (Exception e) {
                    continue;
                }
                if (time > currentTime) {
                    // The isEmpty check adds the predecessor only once, and i >= 1 avoids index -1
                    // when the first item is already in the future.
                    if (filteredTime.isEmpty() && i >= 1) {
                        filteredTime.add(items.get(i - 1));
                    }
                    filteredTime.add(item);
                }
            }
        } catch (Throwable e) {
        }
        return filteredTime;
    }

    class GuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<ChannelItem> items = new ArrayList<>();

        GuideAdapter(List<ChannelItem> items) {
            // Filtering uses the time at construction, so the rows do not change as programs end
            // while the list is shown.
            this.items = getItemsAfter(Calendar.getInstance().getTime().getTime(), items);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChannelItem item = items.get(position);

            if (item.title != null && !item.title.isEmpty()) {
                ((GuideItemHolder) holder).titleView.setText(item.title);
                ((GuideItemHolder) holder).titleView.setVisibility(View.VISIBLE);
            } else {
                ((GuideItemHolder) holder).titleView.setVisibility(View.GONE);
            }

            if (item.description != null && !item.description.isEmpty()) {
                ((GuideItemHolder) holder).descView.setText(item.description);
                ((GuideItemHolder) holder).descView.setVisibility(View.VISIBLE);
            } else {
                ((GuideItemHolder) holder).descView.setVisibility(View.GONE);
            }


            if (item.genre != null && !item.genre.isEmpty()) {
                ((GuideItemHolder) holder).genreView.setText(item.genre);
                ((GuideItemHolder) holder).genreView.setVisibility(View.VISIBLE);
            } else {
                ((GuideItemHolder) holder).genreView.setVisibility(View.GONE);
            }

            // The on-air label appears only on the first row, and only when it has already started today.
            if (position == 0 && DateUtils.isToday(DateUtils.parseDate(item.startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'")) && hasStarted(item.startTime)){
                ((GuideItemHolder) holder).airView.setVisibility(View.VISIBLE);
            } else {
                ((GuideItemHolder) holder).airView.setVisibility(View.GONE);
            }
            ((GuideItemHolder) holder).timeView.setText(DateUtils.reformatDate(items.get(position).startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", "HH:mm"));
            ((GuideItemHolder) holder).timeView.setVisibility(View.VISIBLE);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_guide_item, parent, false);
            // Rows share the fragment's key listener, so key presses on a focused row go to the
            // same handler.
            v.setOnKeyListener(keyListener);
            GuideItemHolder holder = new GuideItemHolder(v);
            // The left column is 20% of the screen width, the same fraction GuideLoader uses for
            // the icon, so the two line up.
            holder.leftLayout.getLayoutParams().width = (int) (ScreenUtils.getScreenWidth() * 0.2);
            return holder;
        }
    }

    class GuideItemHolder extends RecyclerView.ViewHolder {

        private final LinearLayout leftLayout;
        private final TextView titleView;
        private final TextView airView;
        private final TextView genreView;
        private final TextView timeView;
        private final TextView descView;

        public GuideItemHolder(View view) {
            super(view);

            leftLayout = (LinearLayout) view.findViewById(R.id.channel_item_left_layout);
            titleView = (TextView) view.findViewById(R.id.channel_item_title);
            airView = (TextView) view.findViewById(R.id.channel_item_air);
            genreView = (TextView) view.findViewById(R.id.channel_item_genre);
            timeView = (TextView) view.findViewById(R.id.channel_item_time);
            descView = (TextView) view.findViewById(R.id.channel_item_desc);
        }
    }

}
