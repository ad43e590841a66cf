/*
 * Plain RecyclerView holder that stores the given row view and binds none of its children.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.section;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

    public SectionHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
