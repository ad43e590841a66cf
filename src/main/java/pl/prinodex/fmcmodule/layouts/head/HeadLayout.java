/*
 * Floating head view pinned to the parent's right edge and placed vertically from the size that
 * FmcLayoutSize reports. Clicks on the inflated content go through HeadClickListener, which reads
 * the moduleActionListener field set here. Configuration changes call updateLayout to recompute
 * the top margin. The custom event and external listeners are accepted but ignored.
 */
package pl.prinodex.fmcmodule.layouts.head;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.flexidataadapter.media.Timeline;
import pl.prinodex.fmcmodule.FmcExternalListener;
import pl.prinodex.fmcmodule.R;
import pl.prinodex.fmcmodule.layouts.FmcLayout;
import pl.prinodex.fmcmodule.layouts.FmcLayoutSize;

public class HeadLayout extends RelativeLayout implements FmcLayout {

    private FmcLayoutSize layoutSize;

    public HeadLayout(Context context, FmcLayoutSize layoutSize, Timeline timeline) {
        super(context);

        this.layoutSize = layoutSize;
        View view = LayoutInflater.from(context).inflate(R.layout.head_layout, this, false);
        addView(view);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Index 1 of getCurrentSize is treated as the height: with 1920 px at density 3 the margin
        // is 960 - 90 = 870 px, so the view's top sits 30dp above the middle.
        lp.topMargin = (layoutSize.getCurrentSize())[1]/2 - dpToPx(30);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        setLayoutParams(lp);
        view.setOnClickListener(new HeadClickListener(this, timeline));

    }

    @Override
    public void updateLayout() {
        // keep the top edge 30dp above the vertical center
        if (layoutSize != null) {
            LayoutParams lp = (LayoutParams) getLayoutParams();
            lp.topMargin = (layoutSize.getCurrentSize())[1] / 2 - dpToPx(30);
        }
    }

    @Override
    public void setCustomEventListener(CustomModule.CustomEventListener customEventListener) {

    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the margin after rotation or any other configuration change, since the
        // current size may differ.
        updateLayout();
    }

    /**
     * Replaces the size source used by later updateLayout calls; passing null makes updateLayout
     * skip the margin change.
     */
    public void setFmcLayoutSize(FmcLayoutSize fmcLayoutSize) {
        this.layoutSize = fmcLayoutSize;
    }

    /**
     * Package-visible so HeadClickListener can read it at click time; null until
     * setModuleActionListener is called.
     */
    CustomModule.ModuleActionListener moduleActionListener;
    @Override
    public void setModuleActionListener(CustomModule.ModuleActionListener moduleActionListener) {
        this.moduleActionListener = moduleActionListener;
    }

    @Override
    public void setExternalListener(FmcExternalListener fmcExternalListener) {

    }

    /**
     * Uses the system display metrics rather than this view's context, and the cast truncates
     * toward zero, so 30dp at density 2.625 gives 78 px, not 79.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }
}
