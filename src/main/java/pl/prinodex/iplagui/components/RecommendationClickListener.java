/*
 * Bridges a recommendation tile click to the RePlayView's material listener. It sends the media id
 * and whether the clicked GuiDef equals the view's queued next material, and does nothing while no
 * material listener is set.
 */
package pl.prinodex.iplagui.components;

import pl.prinodex.flexidataadapter.media.uiobjects.GuiDef;

class RecommendationClickListener implements RecommendationMaterialItem.OnRecommendationMaterialClickListener {
    final RePlayView view;

    RecommendationClickListener(RePlayView view) {
        this.view = view;
    }

    @Override
    public void onMaterialClick(GuiDef material) {
        if (view.materialClickListener != null) {
            boolean fromQueue = view.nextMaterial != null ? view.nextMaterial.equals(material) : false;
            view.materialClickListener.onMaterialClicked(material.getMediaId(), fromQueue);
        }
    }
}
