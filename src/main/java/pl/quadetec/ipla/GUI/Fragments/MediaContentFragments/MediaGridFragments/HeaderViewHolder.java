/*
 * Wraps the adapter's header view and looks up its container once, so callers can fill the
 * container through getHeaderContainer.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import pl.quadetec.ipla.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout headerContainer;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        headerContainer = (LinearLayout) itemView.findViewById(R.id.media_adapter_header_container);
    }

    public LinearLayout getHeaderContainer() {
        return headerContainer;
    }
}
