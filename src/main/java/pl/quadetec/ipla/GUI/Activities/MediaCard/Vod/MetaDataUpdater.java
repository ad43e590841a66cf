/*
 * Looks up the key-value view by its layout id on every run and fills it with the given metadata
 * map.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import java.util.Map;

import pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.KeyValueView;
import pl.quadetec.ipla.R;

class MetaDataUpdater implements Runnable {
    final VodOverviewBaseActivity activity;
    /**
     * Raw Map, passed unchanged to KeyValueView.setData.
     */
    final Map metaData;

    MetaDataUpdater(VodOverviewBaseActivity activity, Map metaData) {
        this.activity = activity;
        this.metaData = metaData;
    }

    @Override
    public void run() {
        KeyValueView mKeyValueView = (KeyValueView) activity.findViewById(R.id.activity_vod_overview_meta_key_value_view);
        mKeyValueView.setData(metaData);
    }
}
