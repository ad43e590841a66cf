/*
 * Runs the tapped row's own click listener, if it has one, with the row view, then dismisses the
 * popup; dismissAllowingStateLoss avoids a crash when the tap lands after the activity saved its
 * state.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

import android.view.View;
import android.widget.AdapterView;

class OptionItemClickListener implements AdapterView.OnItemClickListener {
    final OptionsDialogFragment dialog;

    OptionItemClickListener(OptionsDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        View.OnClickListener listener = dialog.items.get(position).getClickListener();
        if (listener != null)
            listener.onClick(view);
        dialog.dismissAllowingStateLoss();
    }
}
