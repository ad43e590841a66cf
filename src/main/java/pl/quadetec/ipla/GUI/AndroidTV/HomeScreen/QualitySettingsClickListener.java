/*
 * Click handler that starts TvCommonActivity with the QUALITY_SETTINGS view type under keyType.
 * Java enums are Serializable, so the extra is stored as a Serializable and must be read back with
 * getSerializableExtra.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

import android.content.Intent;
import android.view.View;

import pl.quadetec.ipla.GUI.AndroidTV.TvCommonActivity;

@SuppressWarnings("FieldCanBeLocal")
class QualitySettingsClickListener implements View.OnClickListener {
    final HomeRowsFragment fragment;
    QualitySettingsClickListener(HomeRowsFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        final TvCommonActivity.VIEW_TYPE viewType = TvCommonActivity.VIEW_TYPE.QUALITY_SETTINGS;
        Intent intent = new Intent(fragment.getActivity(), TvCommonActivity.class);
        intent.putExtra("keyType", viewType);
        fragment.getActivity().startActivity(intent);
    }
}
