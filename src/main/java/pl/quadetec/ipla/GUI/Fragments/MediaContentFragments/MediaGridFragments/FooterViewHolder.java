/*
 * Wraps the footer view the adapter receives, which is shown as the last grid position.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Footer view holder.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {
    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}
