/*
 * Handles item clicks in the leanback rows. For a SeeAlsoItem, it packs the item's media
 * definition id and type into a two-element String array, sets that array as the tag of the
 * clicked item's view, and hands the view to the fragment's seeAlsoClickListener. Clicks on any
 * other item type are ignored.
 */
package pl.prinodex.iplagui;

import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.view.View;

import pl.prinodex.iplagui.views.guis.tv.Misc.SeeAlsoItem;

// Referenced classes of package pl.prinodex.iplagui:
//            TvPlaybackFragment

class SeeAlsoItemClickListener
    implements OnItemViewClickedListener
{

    final TvPlaybackFragment fragment;

    SeeAlsoItemClickListener(TvPlaybackFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder viewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row)
    {
        if(item != null && (item instanceof SeeAlsoItem))
        {
            final SeeAlsoItem actualItem = (SeeAlsoItem)item;
            final String mediaDefId = actualItem.getMediaDefId();
            final String type = actualItem.getType();

            // Index 0 holds the media definition id and index 1 holds the type.
            final String tag[] = {
                mediaDefId, type
            };

            final View fallbackView = viewHolder.view;
            // This replaces any earlier tag on the clicked item's view.
            fallbackView.setTag(tag);
            fragment.seeAlsoClickListener.onClick(fallbackView);
        }
    }
}
