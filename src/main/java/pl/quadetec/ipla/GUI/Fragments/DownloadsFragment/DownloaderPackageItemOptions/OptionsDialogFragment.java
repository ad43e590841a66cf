/*
 * Popup that shows the option rows at a screen anchor. Items and anchor are set before the
 * fragment is added; onCreateView hands the items to the list view, wires row taps, sets dim and a
 * transparent background, then updateLayout fixes the width and places the window.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class OptionsDialogFragment extends DialogFragment {

    /**
     * Set by setItems before onCreateView; the same list backs the list view and the row lookup in
     * OptionItemClickListener, so positions match rows.
     */
    List<OptionItem> items;
    OptionsListView listView;
    private int anchorX;
    private int anchorY;
    private int marginLeft = 0;
    private int marginTop = 0;
    /**
     * Zero places the popup at the anchor; any other value is used as window gravity and the
     * anchor is ignored.
     */
    private int gravity = 0;

    public void setItems(List<OptionItem> items) {
        this.items = items;
    }

    public OptionsListView.OptionsAdapter getAdapter() {
        if (listView != null)
            return (OptionsListView.OptionsAdapter) listView.getAdapter();

        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, as DialogFragment adds the view to its dialog itself.
        View view = inflater.inflate(R.layout.downloads_item_options_menu, container, false);

        listView = (OptionsListView) view.findViewById(R.id.downloaded_element_options_menu_list);
        listView.setItems(items);

        Dialog dialog = getDialog();
        // Requested before show, because window features cannot be added once the dialog's content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        ScreenUtils.isTablet();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Dims the activity behind by 70 percent once FLAG_DIM_BEHIND is added below.
        lp.dimAmount = 0.70f;

        dialog.show();
        listView.setOnItemClickListener(new OptionItemClickListener(this));
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ScreenUtils.isTablet();
        // Replaces the WRAP_CONTENT width set above with the fixed popup width and applies the
        // anchor position.
        updateLayout(true);

        return view;
    }

    public void updateLayout(boolean isLayoutChanged) {
        Dialog dialog = getDialog();
        if (isLayoutChanged) {
            dialog.show();
        }

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = getActivity().getResources().getDimensionPixelSize(R.dimen.popup_dialog_width);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Gravity 0 anchors the popup's top-left at the stored point, with margin_small added to y
        // only: an anchor of (100, 600) and a margin of 8 px give x 100, y 608.
        if (gravity == 0) {
            params.gravity = Gravity.TOP | Gravity.LEFT;
            int horizontalOffset = getActivity().getResources().getDimensionPixelSize(R.dimen.margin_small);
            params.x = anchorX;
            params.y = anchorY + horizontalOffset;
        } else {
            params.gravity = gravity;
        }

        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Expects at least two ints, x then y, as filled by View.getLocationOnScreen; updateLayout
     * reads them.
     */
    public void setAnchorLocation(int[] loc) {
        anchorX = loc[0];
        anchorY = loc[1];
    }
}
