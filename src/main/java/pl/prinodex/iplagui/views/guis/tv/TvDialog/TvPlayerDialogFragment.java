/*
 * DialogFragment that shows a description and a list of option buttons, either as a bottom strip
 * (horizontal) or as a full-height panel (vertical). Params must be set through setParams before
 * the view is created. onCreateView then inflates the layout, binds the views, fills the list
 * through OptionAdapter, sizes and animates the window, and schedules QualityDialogAutoDismiss.
 * Clicks pass from OptionAdapter to OptionClickListener and OptionClickRunnable, and back presses
 * go to TvPlayerDialog; each of them reads the shared params field and dismisses this fragment.
 */
package pl.prinodex.iplagui.views.guis.tv.TvDialog;

import android.app.Dialog;
import pl.prinodex.flexigui.utils.Screen;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.prinodex.iplagui.R;

public class TvPlayerDialogFragment extends DialogFragment {

  /**
   * Read by every helper in this package; when it is null the layout is vertical, no description
   * is set and the list is empty.
   */
  TvDialogParams params;
  /**
   * Package-private so TvPlayerDialog can refresh its adapter on key presses.
   */
  MaxHeightPlayerRecyclerView optionList;
  private TextView descriptionView;
  private LinearLayout mainLayout;
  private View leftLayout;

  @Override
  public Dialog onCreateDialog(final Bundle savedInstanceState) {
    // Uses the custom dialog so back presses and key events go through TvPlayerDialog.
    return new TvPlayerDialog(this, getActivity(), getTheme());
  }

  @Nullable
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
          final Bundle savedInstanceState) {
    View v;
    // Null params fall through to the vertical layout.
    if ((params != null) && params.isHorizontal()) {
       v = inflater.inflate(R.layout.fragment_dialog_player_tv, container, false);
    }
    else {
       v = inflater.inflate(R.layout.fragment_dialog_player_tv_vertical, container, false);
    }
    Dialog dialog = getDialog();
    // Window features have to be requested before the dialog's content is set, which
    // DialogFragment does after this method returns.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    bindViews(v);
    // bindViews must come first, because setupContent uses the optionList and descriptionView
    // fields it assigns.
    setupContent();

    // Copies the current window attributes and changes only size and gravity; the copy is applied
    // after show.
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    lp.copyFrom(dialog.getWindow().getAttributes());
    if ((params != null) && params.isHorizontal()) {
      lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
      lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      lp.gravity = Gravity.BOTTOM;
    }
    else {
      lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }
    // Entry animation, the counterpart of the exit animations in TvPlayerDialog and
    // OptionClickListener.
    if ((params != null) && params.isHorizontal()) {
      ((ViewGroup) dialog.getWindow().getDecorView()).getChildAt(0).startAnimation
              (AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_tv_slide_up));
    }
    else {
      ((ViewGroup) dialog.getWindow().getDecorView()).getChildAt(0).startAnimation
              (AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_tv_slide_in));

    }
    dialog.show();

    if (params != null) {
      setCancelable(params.isCancelable());
    }

    dialog.getWindow().setAttributes(lp);
    // Removing the window background leaves only the inflated layout drawn.
    dialog.getWindow().setBackgroundDrawable(null);
    // Posted on the view, so it runs on the UI thread five seconds later.
    v.postDelayed(new QualityDialogAutoDismiss(this, dialog), 5000);
    return v;
  }

  /**
   * Must be called before the fragment's view is created, because params are read from
   * onCreateView onward.
   */
  public void setParams(final TvDialogParams params) {
    this.params = params;
  }

  private void bindViews(final View v) {
    optionList = (MaxHeightPlayerRecyclerView) v.findViewById(R.id.dialog_player_tv_option_list);
    descriptionView = (TextView) v.findViewById(R.id.dialog_tv_description);
    mainLayout = (LinearLayout) v.findViewById(R.id.dialog_tv_main_layout);
    leftLayout = v.findViewById(R.id.dialog_tv_left_layout);
    // Alpha is applied to the main layout; the left layout's alpha is not changed here.
    if (params != null) {
      mainLayout.setAlpha(params.getAlpha());
    }
    // Replaces the layout params from the XML: the main layout gets match-parent size, weight 7
    // and right gravity, and the left layout gets match-parent size and weight 3.
    final LinearLayout.LayoutParams paramsMain = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            7.0f
    );
    paramsMain.gravity = Gravity.RIGHT;
    mainLayout.setLayoutParams(paramsMain);

    final LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            3.0f
    );
    leftLayout.setLayoutParams(paramsLeft);
  }

  private void setupContent() {
    if ((params != null) && params.isHorizontal()) {
      // Caps the list at a share of the screen height; on a 1000 px tall screen that is 350 px in
      // horizontal mode and 900 px in vertical mode, with the int cast dropping any fraction.
      optionList.setMaxHeight((int) (Screen.getScreenHeight() * 0.35));
    }
    else {
      optionList.setMaxHeight((int) (Screen.getScreenHeight() * 0.90));
    }

    optionList.setAdapter(new OptionAdapter());
    optionList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    // Adds 4 px below every option. This runs on the list just inflated in onCreateView, so
    // decorations are not stacked.
    optionList.addItemDecoration(new ItemSpacingDecoration(4));
    if (params != null) {
      descriptionView.setText(params.getDescription());
    }
  }

  /**
   * Item decoration that adds a fixed gap, in pixels, below each item and no offset on the other
   * sides.
   */
  class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public ItemSpacingDecoration(final int spacing) {
      this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
            final RecyclerView.State state) {
      outRect.bottom = spacing;
    }

  }

  /**
   * Holds the option button found in each inflated item view.
   */
  static class OptionViewHolder extends RecyclerView.ViewHolder {

    Button button;

    public OptionViewHolder(final View itemView) {
      super(itemView);
      button = (Button) itemView.findViewById(R.id.dialog_tv_option_button);
    }
  }

  /**
   * Adapter over the params' option list. Binding happens only when getItemCount is positive, and
   * that requires params and its list to be non-null.
   */
  class OptionAdapter extends RecyclerView.Adapter<OptionViewHolder> {

    /**
     * The outer fragment, used by OptionClickListener and OptionClickRunnable to reach params and
     * to dismiss.
     */
    final TvPlayerDialogFragment fragment = TvPlayerDialogFragment.this;

    @Override
    public OptionViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
      final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_tv_option_item, parent, false);
      return new OptionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final OptionViewHolder holder, final int position) {
      // Only the button at the selected index takes focus, and it is marked selected only in
      // select mode.
      if (position == params.getSelectedElementIndex()) {
        holder.button.requestFocus();
        holder.button.setSelected(params.isSelectMode());
      }
      // A new listener on each bind carries this position into the delayed click handling.
      holder.button.setOnClickListener(new OptionClickListener(this, position, holder));
      holder.button.setText(params.getOptionList().get(holder.getAdapterPosition()).getText());
    }

    @Override
    public int getItemCount() {
      // Zero items when params or its option list is null.
      if (params != null && params.getOptionList() != null) {
        return params.getOptionList().size();
      }
      else {
        return 0;
      }
    }
    public OptionItem getItem(int position){
        return params.getOptionList().get(position);
    }
  }
}
