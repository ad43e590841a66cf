/*
 * A DialogFragment that shows a description above a list of option buttons, laid out for TV.
 * onCreateView reads the config given by setConfig to choose the bottom or vertical layout; it
 * then binds the views, fills the list, sizes and places the window, starts the entry animation,
 * shows the dialog and schedules AutoBackRunnable. Later, option clicks and back presses read the
 * config from the package-private fields.
 */
package pl.quadetec.ipla.GUI.CustomViews.TvDialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.quadetec.ipla.GUI.Common.DialogButton;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class TvOptionsFragment extends DialogFragment {

    /**
     * Read directly by the dialog, the adapter and the runnables in this package; when it is null,
     * the vertical layout and an empty list are used.
     */
    TvDialogConfig config;
    /**
     * Bound in onCreateView; TvOptionsDialog rebinds it on key presses.
     */
    MaxHeightRecyclerView optionList;
    private TextView description;
    private LinearLayout mainLayout;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns the custom dialog so that back and key presses reach TvOptionsDialog.
        return new TvOptionsDialog(this, getActivity(), getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (config != null && config.getBottomAligned()) {
            view = inflater.inflate(R.layout.fragment_dialog_tv, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_dialog_tv_vertical, container, false);
        }
        final Dialog dialog = getDialog();

        dialog.requestWindowFeature(STYLE_NO_TITLE);

        bindViews(view);

        setupOptionList();

        // Starts from the window's current attributes and changes only size and gravity; the
        // result is applied after the dialog is shown.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());

        // Bottom: full width, content height and pinned to the bottom edge. Otherwise the window
        // is full height and content width and keeps its existing gravity.
        if (config != null && config.getBottomAligned()) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // Animates the decor view's first child, the same view that the exit animations in
        // TvOptionsDialog and OptionClickListener target.
        if (config != null && config.getBottomAligned()) {
            ((ViewGroup) dialog.getWindow().getDecorView()).getChildAt(0).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_tv_slide_up));
        } else {
            ((ViewGroup) dialog.getWindow().getDecorView()).getChildAt(0).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_tv_slide_in));
        }

        dialog.show();

        if (config != null) {
            // Passes the config's cancelable to DialogFragment; with a null config the fragment
            // keeps its default.
            setCancelable(config.getCancelable());
        }

        dialog.getWindow().setAttributes(layoutParams);
        // Clears the window's background drawable so only the inflated layout draws.
        dialog.getWindow().setBackgroundDrawable(null);

        // Posted on the view, so it runs on the main thread after 5000 ms and may then close the
        // dialog through onBackPressed.
        view.postDelayed(new AutoBackRunnable(this, dialog), 5000);

        return view;
    }

    public void setConfig(final TvDialogConfig config) {
        this.config = config;
    }

    private void bindViews(View view) {
        // The cast needs the list view in both layouts to be a MaxHeightRecyclerView.
        optionList = (MaxHeightRecyclerView) view.findViewById(R.id.dialog_tv_option_list);
        description = (TextView) view.findViewById(R.id.dialog_tv_description);
        mainLayout = (LinearLayout) view.findViewById(R.id.dialog_tv_main_layout);
        if (config != null) {
            // The alpha is the fraction stored by TvDialogConfig, for example 0.8 after
            // setAlpha(80).
            mainLayout.setAlpha(config.getAlpha());
        }
    }

    private void setupOptionList() {
        if (config != null && config.getBottomAligned()) {
            // Caps the list at 35% of the screen height in the bottom layout, so a 1080 px screen
            // gives 378 px; the vertical layout gets 90%, which is 972 px.
            optionList.setMaxHeight((int) (ScreenUtils.getScreenHeight() * 0.35));
        } else {
            optionList.setMaxHeight((int) (ScreenUtils.getScreenHeight() * 0.9));
        }
        RecyclerView.Adapter adapter = new OptionAdapter();
        optionList.setAdapter(adapter);
        optionList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        optionList.addItemDecoration(new SpacingDecoration(4));
        if (config != null) {
            description.setText(config.getDescription());
        }
    }

    /**
     * Adds the given number of pixels below each item and nothing on the other sides.
     */
    class SpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public SpacingDecoration(final int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = spacing;
        }
    }

    /**
     * Holds the single option button of one row layout.
     */
    static class OptionViewHolder extends RecyclerView.ViewHolder {

        Button button;

        public OptionViewHolder(View itemView) {
            super(itemView);
            button = (Button) itemView.findViewById(R.id.dialog_tv_option_button);
        }
    }

    /**
     * Turns the config's option list into button rows; the count is 0 when the config or its
     * options are null, so rows are never bound without a config.
     */
    class OptionAdapter extends RecyclerView.Adapter<OptionViewHolder> {
        // enclosing fragment, used by the option click handlers
        final TvOptionsFragment fragment = TvOptionsFragment.this;

        @Override
        public void onBindViewHolder(OptionViewHolder holder, final int position) {
            // Only the row at selectedIndex asks for focus and takes the config's selected state.
            if (position == config.getSelectedIndex()) {
                holder.button.requestFocus();
                holder.button.setSelected(config.getSelected());
            }
            // A new listener is made on each bind and captures this bind's position, while
            // ItemClickRunnable later also reads holder.getAdapterPosition().
            holder.button.setOnClickListener(new OptionClickListener(this, position, holder));
            holder.button.setText(config.getOptions().get(holder.getAdapterPosition()).getText());
        }

        /**
         * As with List.get, this throws when the position is out of range, and it also throws when
         * the config or the options are null.
         */
        public DialogButton getItem(int position) {
            return config.getOptions().get(position);
        }

        @Override
        public int getItemCount() {
            if (config != null && config.getOptions() != null) {
                return config.getOptions().size();
            } else {
                return 0;
            }
        }

        @Override
        public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent so the row gets its layout params, but does not attach it,
            // since RecyclerView adds the row itself.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.dialog_tv_option_item, parent, false);
            return new OptionViewHolder(v);
        }
    }
}
