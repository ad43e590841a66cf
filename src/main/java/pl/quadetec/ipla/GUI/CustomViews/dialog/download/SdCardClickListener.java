/*
 * Selects a storage row and redraws the list; unlike quality rows, every storage row can be
 * chosen.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialog.download;

import android.view.View;

class SdCardClickListener implements View.OnClickListener {
    final QualityPicker.SdCardAdapter adapter;
    final int position;

    SdCardClickListener(QualityPicker.SdCardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selected = position;
        adapter.notifyDataSetChanged();
    }
}
