/*
 * Phone full-screen VOD GUI using the gui_vod layout. It adds a top bar whose visibility it
 * controls. Its bottom area counts as 68 dp while visible and 0 when hidden.
 */
package pl.prinodex.iplagui.views.guis;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import pl.prinodex.flexigui.utils.GuiUpdateCallback;
import pl.prinodex.flexigui.utils.Measures;
import pl.prinodex.iplagui.R;

public class VodGui extends MainVideoGuiFull {

    private RelativeLayout topLayout;

    public VodGui(Context context, GuiState state, GuiUpdateCallback updateCallback) {
        super(context, state, updateCallback);
        // Views are looked up before hiding is scheduled and immersive mode is entered.
        initViews();
    }

    private void initViews() {
        findViews();
        scheduleHide();
        enterImmersiveMode();
    }

    @Override
    void setTopLayoutVisible(boolean visible) {
        // topLayout stays null until findViews assigns it, and calls made before then are ignored.
        if(topLayout != null)
            topLayout.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    @Override
    int getBottomHeight() {
        return isVisible() ? Measures.dpToPx(68) : 0;
    }

    @Override
    public int getId() {
        return R.layout.gui_vod;
    }

    @Override
    void findViews() {
        super.findViews();
        topLayout = (RelativeLayout) findViewById(R.id.gui_top);
    }

}
