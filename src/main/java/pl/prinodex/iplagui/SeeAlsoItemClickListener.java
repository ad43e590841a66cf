package pl.prinodex.iplagui;

import android.support.v17.leanback.widget.Tb;
import android.support.v17.leanback.widget.ac;
import android.support.v17.leanback.widget.dc;
import android.support.v17.leanback.widget.ob;
import android.view.View;

import pl.prinodex.iplagui.views.guis.tv.Misc.SeeAlsoItem;

// Referenced classes of package pl.prinodex.iplagui:
//            TvPlaybackFragment

class SeeAlsoItemClickListener
    implements ob
{

    final TvPlaybackFragment fragment;

    SeeAlsoItemClickListener(TvPlaybackFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void a(Tb.a_2 viewHolder, Object item, dc.b_2 rowViewHolder, ac row)
    {
        // Null and items of any other type are ignored.
        if(item != null && (item instanceof SeeAlsoItem))
        {
            final SeeAlsoItem actualItem = (SeeAlsoItem)item;
            final String mediaDefId = actualItem.getMediaDefId();
            final String type = actualItem.getType();

            // The tag is a two-element array, mediaDefId at index 0 and type at index 1, for the
            // shared seeAlsoClickListener.
            final String tag[] = {
                mediaDefId, type
            };

            final View fallbackView = viewHolder.a_5;
            // The clicked item's own view carries the tag, so every click overwrites that view's
            // previous tag.
            fallbackView.setTag(tag);
            fragment.seeAlsoClickListener.onClick(fallbackView);
        }
    }
}
