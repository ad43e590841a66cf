/*
 * Click listener that forwards a program view's click to that view's item listener, passing the
 * media id; with no listener set, clicks do nothing.
 */
package pl.quadetec.ipla.GUI.CustomViews.programs;

import android.view.View;

@SuppressWarnings("ConstantConditions")
class MediaItemClickListener implements View.OnClickListener {

    final ProgramItemView item;

    MediaItemClickListener(ProgramItemView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.listener != null) {
            item.listener.onItemClick(item.media.getMediaId());
        }
    }
}
