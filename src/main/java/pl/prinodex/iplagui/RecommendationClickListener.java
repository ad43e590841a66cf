/*
 * Forwards a click on a recommended material in the replay view, with its id and live flag, to the
 * GUI's change-material listener. With no listener set, the click is dropped.
 */
package pl.prinodex.iplagui;

import pl.prinodex.iplagui.components.RePlayView;

class RecommendationClickListener implements RePlayView.OnRecommendationMaterialClickListener {
    final ShowReplayViewTask owner;

    RecommendationClickListener(ShowReplayViewTask owner) {
        this.owner = owner;
    }

    @Override
    public void onMaterialClicked(String materialId, boolean live) {
        if (this.owner.gui.changeMaterialListener != null) {
            this.owner.gui.changeMaterialListener.onMaterialChange(materialId, live);
        }
    }
}
