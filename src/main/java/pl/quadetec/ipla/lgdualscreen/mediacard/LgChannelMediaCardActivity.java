/*
 * Shows a grid of TV channels in the dual-screen mode. setupContent inflates the channel layout
 * and binds fragmentContainer through ButterKnife. It then builds a MediaGrid inside that
 * container. onConfigurationChanged sets the grid's column count to 4 in landscape and 2
 * otherwise, then lets the base class update its landscape flag.
 */
package pl.quadetec.ipla.lgdualscreen.mediacard;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.RelativeLayout;

import app.common.modules.ui.content.grid.config.GridConfig;
import app.common.modules.utils.device.DeviceUtils;
import app.common.modules.utils.layout.GridDimensions;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGrid;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.TvChannelContentLoader;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.lgdualscreen.LgMediaCardActivity;

import s.a.c_2;

public class LgChannelMediaCardActivity extends LgMediaCardActivity {
    public final String TAG = LgChannelMediaCardActivity.class.getSimpleName();

    @BindView(R.id.lg_channel_fragment_container)
    public RelativeLayout fragmentContainer;

    public MediaGrid mediaGrid;

    /**
     * Opened with a plain startActivity and no extras; the grid content does not depend on the
     * caller.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LgChannelMediaCardActivity.class);
        activity.startActivity(intent);
    }

    private void loadMediaGrid() {
        // Any exception while building or loading the grid is printed and swallowed, so the screen
        // may show an empty container and mediaGrid may stay null.
        try {
            mediaGrid = new MediaGrid(this, new TvChannelContentLoader(true, false, false), GridConfig.channels(-1, 123, null), GridDimensions.from(IplaProcess.getInstance()), null);
            // The starting column count comes from DeviceUtils at creation time; later rotations
            // change it through onConfigurationChanged.
            mediaGrid.attach(fragmentContainer, DeviceUtils.isLandscape() ? 4 : 2, 1);
            mediaGrid.getRecyclerView().setNestedScrollingEnabled(false);
            mediaGrid.setPageSize(100);
            mediaGrid.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupContent() {
        setContentView(R.layout.activity_lg_dual_screen_channel);
        // Binding must come before loadMediaGrid, because attach uses fragmentContainer, which is
        // assigned only by the bind.
        ButterKnife.bind(this);

        loadMediaGrid();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        c_2.a("onConfigurationChanged");
        // Null when loadMediaGrid threw before the assignment; the column update is skipped, but
        // the base class still records the orientation.
        if (mediaGrid != null) {
            mediaGrid.setColumns(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 4 : 2, true);
        }
        super.onConfigurationChanged(newConfig);
    }
}
