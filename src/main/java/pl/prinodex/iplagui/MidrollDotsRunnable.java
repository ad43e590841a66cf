package pl.prinodex.iplagui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

// Referenced classes of package pl.prinodex.iplagui:
//            TvPlaybackFragment

class MidrollDotsRunnable
    implements Runnable
{

    final TvPlaybackFragment fragment;
    final List positions;

    MidrollDotsRunnable(TvPlaybackFragment fragment, List positions)
    {
        this.fragment = fragment;
        this.positions = positions;
    }

    @Override
    public void run()
    {
        if(fragment.getMidrollView() == null) //jeśli odniesienie jest nulem, wychodzimy z metody
            return;
        //Sprawdzenie czy layout zawiera/zawierał do tej pory jakieś elementy.
        //Jeśli tak, to usuwamy go i by rysować elementy od początku.
        if(fragment.getMidrollView().getChildCount() > 0)
            fragment.getMidrollView().removeAllViews();
        if(positions != null) {
            for(int i = 0; i < positions.size(); i++)
            {
                //Każdy nowy obrazek jest poprzedzony marginesem, który jest odpowiedni dla dziś zaznaczającego reklamę.
                final Integer position = (Integer)positions.get(i);
                // Each dot has its own try, so a failing entry, such as a null position, is
                // printed and the remaining dots are still drawn.
                try {
                    final Context context = fragment.getContext();
                    // Position is a percentage of the bar width: width 800 and position 25 give a
                    // 200 px margin. A width of 0 puts every dot at the left edge.
                    final int offset = fragment.getMidrollView().getWidth() * position.intValue() / 100;
                    final ImageView child = new ImageView(context);
                    final RelativeLayout.LayoutParams layoutParams = 
                        new RelativeLayout.LayoutParams(fragment.getMidrollDotSize(), fragment.getMidrollDotSize());
                    layoutParams.setMargins(offset, 0, 0, 0);
                    child.setLayoutParams(layoutParams);
                    child.setImageResource(R.drawable.player_thumb);
                    fragment.getMidrollView().addView(child);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
