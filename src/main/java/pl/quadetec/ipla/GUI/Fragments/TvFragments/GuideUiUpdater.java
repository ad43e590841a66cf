/*
 * Runs on the main thread once GuideLoader has filled the fragment's channels and day labels. It
 * swaps the loading wheel for the guide list and the day bar, then builds one button per day
 * label. The list first shows the items for the first label, and that label's button becomes
 * selected and focused. Every button and the list share the fragment's key listener. If the
 * fragment has no activity, nothing is changed.
 */
package pl.quadetec.ipla.GUI.Fragments.TvFragments;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.R;

class GuideUiUpdater implements Runnable {

    final GuideLoader loader;

    GuideUiUpdater(GuideLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // A null activity means the fragment is detached; the buttons below need it as their
        // Context.
        if (loader.fragment.getActivity() != null) {
            loader.fragment.guideRecycler.setOnKeyListener(loader.fragment.keyListener);
            loader.fragment.guideRecycler.setVisibility(View.VISIBLE);
            loader.fragment.daysLayout.setVisibility(View.VISIBLE);
            loader.fragment.progressBar.setVisibility(View.GONE);

            // With no day labels the list and day bar are still shown, but no adapter is set, so
            // the list stays empty.
            if (loader.fragment.dayLabels != null && !loader.fragment.dayLabels.isEmpty()) {
                loader.fragment.guideRecycler.setAdapter(loader.fragment.new GuideAdapter(loader.fragment.filterByDay(loader.fragment.dayLabels.get(0), loader.fragment.channels)));

                // One button per day, the first one starts selected and focused
                int position = 0;
                for (String s : loader.fragment.dayLabels) {
                    Button day = new Button(loader.fragment.getActivity());
                    day.setBackgroundResource(R.drawable.selector_guide_day_button);
                    day.setText(s);
                    day.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = ScreenUtils.dpToPx(4);
                    day.setLayoutParams(params);
                    // Only the first button starts selected, matching the adapter built from the
                    // first day label.
                    if (position == 0) {
                        loader.fragment.selectedDay = position;
                        day.requestFocus();
                        day.setSelected(true);
                    }
                    day.setOnKeyListener(loader.fragment.keyListener);
                    loader.fragment.daysLayout.addView(day);
                    position++;
                }
                // The bar itself takes focus, and FocusChangeListener receives this updater to
                // react to it.
                loader.fragment.daysLayout.setFocusable(true);
                loader.fragment.daysLayout.setOnFocusChangeListener(new FocusChangeListener(this));
            }
        }
    }
}
