/*
 * Makes a quality row the selected one and redraws the list so that the radio buttons follow.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialog.download;

import android.view.View;

class QualityItemClickListener implements View.OnClickListener {
    final QualityPicker.QualityAdapter.QualityViewHolder holder;
    final QualityPicker.QualityAdapter adapter;
    final int position;

    QualityItemClickListener(QualityPicker.QualityAdapter adapter, QualityPicker.QualityAdapter.QualityViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Rows with a hidden radio are qualities already downloaded, so tapping them changes
        // nothing.
        if (holder.radio.getVisibility() == View.VISIBLE) {
            adapter.selected = position;
            adapter.notifyDataSetChanged();
        }
    }
}
