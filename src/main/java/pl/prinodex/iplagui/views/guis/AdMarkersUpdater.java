/*
 * Redraws the ad markers above a video GUI's seek bar, as a Runnable that updateAdMarkers posts to
 * the GUI's handler. Each run empties the midroll layout and then adds one 7 dp thumb icon per
 * entry, offset from the left edge in proportion to that entry.
 */
package pl.prinodex.iplagui.views.guis;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

import pl.prinodex.flexigui.utils.Measures;
import pl.prinodex.flexigui.utils.Screen;
import pl.prinodex.iplagui.R;

class AdMarkersUpdater implements Runnable {

    final MainVideoGui gui;
    final List adPositions;

    AdMarkersUpdater(MainVideoGui gui, List adPositions) {
        this.gui = gui;
        this.adPositions = adPositions;
    }

    @Override
    public void run() {
        // remove existing icons
        if (gui.midrollLayout.getChildCount() > 0) {
            gui.midrollLayout.removeAllViews();
        }

        // Clearing the layout first means repeated runs replace the markers instead of stacking
        // them.
        for (Integer position : (List<Integer>) adPositions) {
            int availableWidth;
            // The width is chosen for each entry: the real display width when the GUI reports
            // immersive mode, otherwise the first stored size.
            if (gui.isImmersiveEnabled()) {
                availableWidth = Screen.getRealDisplaySize(gui.getContext())[0];
            } else {
                availableWidth = gui.state.sizes[0];
            }

            // Entries are percentages of the width. On 1080 px, position 25 gives 1080 * 25 / 100
            // = 270 px. Multiplying before dividing keeps integer precision.
            int marginLeft = availableWidth * position / 100;
            ImageView adIcon = new ImageView(gui.getContext());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    Measures.dpToPx(7), Measures.dpToPx(7));
            params.setMargins(marginLeft, 0, 0, 0);
            adIcon.setLayoutParams(params);
            Drawable iconDrawable = gui.getContext().getResources().getDrawable(R.drawable.player_thumb);
            adIcon.setImageDrawable(iconDrawable);
            gui.midrollLayout.addView(adIcon);
        }
    }
}
