/*
 * Wraps a row view for a RecyclerView adapter without looking up or binding any child views.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.section;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public class SectionFooterViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout panel;

    public SectionFooterViewHolder(View itemView) {
        super(itemView);
    }
}
