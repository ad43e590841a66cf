/*
 * Swaps an option row's icon between pressed and normal drawables as touch events arrive, choosing
 * the delete or download pair by the item's button type. Every path returns false, so the touch is
 * never consumed and the row's normal click handling still runs.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

import android.view.MotionEvent;
import android.view.View;

import pl.quadetec.ipla.R;

class ButtonTouchListener implements View.OnTouchListener {

    final OptionsListView.OptionsAdapter outer;
    final OptionItem item;
    final OptionsListView.OptionViewHolder holder;

    ButtonTouchListener(OptionsListView.OptionsAdapter outer, OptionItem item, OptionsListView.OptionViewHolder holder) {
        this.outer = outer;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Move also sets the pressed icon, so the highlight stays while the finger slides; any
        // button type other than DELETE uses the download drawable.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            if (item.getButtonType() == OptionItem.ButtonType.DELETE) {
                holder.icon.setImageDrawable(outer.listView.getContext().getResources().getDrawable(R.drawable.pob_pozycja_del_wybrane));
            } else {
                holder.icon.setImageDrawable(outer.listView.getContext().getResources().getDrawable(R.drawable.pob_pozycja_dl_wybrane));
            }

            return false;
        }

        // Cancel restores the icon too, so a gesture taken over by a scroll does not leave the row
        // highlighted.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            if (item.getButtonType() == OptionItem.ButtonType.DELETE) {
                holder.icon.setImageDrawable(outer.listView.getContext().getResources().getDrawable(R.drawable.pob_pozycja_del));
            } else {
                holder.icon.setImageDrawable(outer.listView.getContext().getResources().getDrawable(R.drawable.pob_pozycja_dl));
            }
        }

        return false;
    }
}
