/*
 * Compact VOD GUI on MainVideoGui using the gui_vod_mini layout. Views are found and auto-hide
 * scheduled at construction, and the bottom area is 68 dp while visible, otherwise 0.
 */
package pl.prinodex.iplagui.views.guis;

import android.content.Context;

import pl.prinodex.flexigui.utils.GuiUpdateCallback;
import pl.prinodex.flexigui.utils.Measures;
import pl.prinodex.iplagui.R;

public class VodGuiMini extends MainVideoGui {

    public VodGuiMini(Context context, GuiState state,
                      GuiUpdateCallback updateCallback) {
        super(context, state, updateCallback);
        findViews();
        scheduleHide();
        scheduleHide();
    }

    public VodGuiMini(Context context) {
        // Passes null for both state and update callback.
        this(context, null, null);
    }

    @Override
    int getBottomHeight() {
        return isVisible() ? Measures.dpToPx(68) : 0;
    }

    @Override
    public int getId() {
        return R.layout.gui_vod_mini;
    }


}
