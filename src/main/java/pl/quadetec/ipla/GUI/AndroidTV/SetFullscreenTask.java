package pl.quadetec.ipla.GUI.AndroidTV;

import android.support.v17.leanback.widget.DetailsOverviewRow;
import android.support.v17.leanback.widget.ObjectAdapter;

/**
 * Watches the actions of a packet's overview row: whenever they change, the row's poster may again
 * be scaled up to fill its whole area.
 */
class SetFullscreenTask extends ObjectAdapter.DataObserver {
    final DetailsOverviewRow row;

    SetFullscreenTask(DetailsOverviewRow row) {
        this.row = row;
    }

    @Override
    public void onChanged() {
        row.setImageScaleUpAllowed(true);
    }
}
