/*
 * Turns player GUI events into layout and view changes on the IplaFragmentGui it wraps.
 * Full-screen changes resize the modules and subtitles layers directly. Ad, quality and hidden-GUI
 * events are posted to the main looper as runnables, while refresh and aspect changes call the
 * fragment at once. Aspect changes are also reported to the external listener under the key
 * "aspect".
 */
package pl.prinodex.iplagui;

import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import pl.prinodex.commonutils.Log;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.sources.Ad;
import pl.prinodex.flexigui.utils.ASPECT;
import pl.prinodex.flexigui.utils.GuiUpdateCallback;
import pl.prinodex.flexigui.utils.Measures;

class IplaGuiUpdateCallback implements GuiUpdateCallback {
    final IplaFragmentGui gui;

    IplaGuiUpdateCallback(IplaFragmentGui gui) {
        this.gui = gui;
    }

    @Override
    public void onFullScreenChanged(boolean fullscreen) {
        Log.debug("IplaFragmentGui", "barHeightChanged");
        // No layout params are touched once the activity is null or finishing.
        if (this.gui.getActivity() != null && !this.gui.getActivity().isFinishing()) {

            RelativeLayout.LayoutParams modulesParams = (RelativeLayout.LayoutParams) this.gui.modulesLayout.getLayoutParams();
            // In full screen, 68 dp comes off the height. For example, with dimensions 1920x1080
            // px and 68 dp converting to 204 px, the modules layer becomes 1920x876; otherwise it
            // takes the full 1920x1080.
            int barHeight = fullscreen ? Measures.dpToPx(68) : 0;
            modulesParams.width = this.gui.getDimensions()[0];
            modulesParams.height = this.gui.getDimensions()[1] - barHeight;
            this.gui.modulesLayout.setLayoutParams(modulesParams);
            // The subtitles layer gets the same width and the same 68 dp cut, so both layers keep
            // matching bounds.
            RelativeLayout.LayoutParams subtitlesParams = (RelativeLayout.LayoutParams) this.gui.subtitlesLayout.getLayoutParams();
            int subtitlesMargin = fullscreen ? Measures.dpToPx(68) : 0;
            subtitlesParams.width = this.gui.getDimensions()[0];
            subtitlesParams.height = this.gui.getDimensions()[1] - subtitlesMargin;
            this.gui.subtitlesLayout.setLayoutParams(subtitlesParams);
        }
    }

    @Override
    public void onGuiHidden() {
        Log.debug("IplaFragmentGui", "onBufferingStarted");
        // A new Handler on the main looper lets this callback be called from any thread, with the
        // view change run later on the UI thread.
        new Handler(Looper.getMainLooper()).post(new ShowPlayerViewRunnable(this));
    }

    @Override
    public void onGuiRefresh() {
        Log.debug("IplaFragmentGui", "onBufferingEnded");
        this.gui.postUiUpdate();
    }

    @Override
    public void onAdChanged(Ad ad) {
        new Handler(Looper.getMainLooper()).post(new AdViewRunnable(this, ad));
    }

    @Override
    public void onAspectChanged(ASPECT aspect) {
        Log.debug("IplaFragmentGui", "screenSizeChanged");
        this.gui.applyAspect(aspect);
        this.gui.externalListener.onExternalEvent("aspect", aspect.getName());
    }

    @Override
    public void onQualityChanged(int bitratePercentage, Quality nextQuality) {
        new Handler(Looper.getMainLooper()).post(new QualityChangeTask(this, bitratePercentage, nextQuality));
    }
}
