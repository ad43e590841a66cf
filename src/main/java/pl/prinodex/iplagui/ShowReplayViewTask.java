/*
 * Builds a RePlayView from the GUI's recommendations and next material, wires its replay,
 * recommendation and full-screen listeners, and adds it to the GUI holder. It then hides the video
 * surface container. Nothing happens unless the activity exists, is not finishing and the fragment
 * is added.
 */
package pl.prinodex.iplagui;

import android.view.View;

import pl.prinodex.iplagui.components.RePlayView;
import pl.prinodex.iplagui.views.guis.AdvertGui;

class ShowReplayViewTask implements Runnable {
    final IplaFragmentGui gui;

    ShowReplayViewTask(IplaFragmentGui gui) {
        this.gui = gui;
    }

    @Override
    public void run() {
        if (this.gui.getActivity() != null && !this.gui.getActivity().isFinishing() && this.gui.isAdded()) {
            if (this.gui.swirlyView != null) {
                this.gui.swirlyView.setVisibility(View.GONE);
            }
            // A new RePlayView is created on each run and replaces whatever rePlayView held
            // before.
            this.gui.rePlayView = new RePlayView(this.gui.getActivity(), this.gui.recommendationMaterials, this.gui.nextMaterial);
            this.gui.rePlayView.setReplayClick(this.gui.clickListener);
            this.gui.rePlayView.setFullScreenMode(IplaFragmentGui.fullScreen);
            this.gui.rePlayView.setOnRecommendationMaterialClickListener(new RecommendationClickListener(this));
            if (this.gui.currentGui != null && this.gui.currentGui.getState() != null && this.gui.currentGui.getState().fullScreenListener != null) {
                this.gui.rePlayView.setChangeScreenClickListener(this.gui.currentGui.getState().fullScreenListener);
            }
            this.gui.rePlayView.refresh();
            if (this.gui.guiHolder != null) {
                this.gui.guiHolder.addView(this.gui.rePlayView);
            }
            // GONE, so the video surface container leaves the layout while the replay view is
            // shown.
            this.gui.surfaceContainer.setVisibility(View.GONE);
            // When an advert GUI is current, its sandbox click is turned off while the replay view
            // is shown.
            if (this.gui.currentGui != null && (this.gui.currentGui instanceof AdvertGui)) {
                ((AdvertGui) this.gui.currentGui).disableSandboxClick();
            }
        }
    }
}
