/*
 * Click handler for one recommendation tile that forwards the tile's GuiDef to the item's material
 * listener, read at click time.
 */
package pl.prinodex.iplagui.components;

import android.view.View;

import pl.prinodex.flexidataadapter.media.uiobjects.GuiDef;

class MaterialItemClickListener implements View.OnClickListener {

    final RecommendationMaterialItem item;
    final GuiDef def;

    MaterialItemClickListener(RecommendationMaterialItem item, GuiDef def) {
        this.item  = item;
        this.def = def;
    }

    @Override
    public void onClick(View v) {
        // A listener set after construction is still used, and clicks before one is set do
        // nothing.
        if (item.clickListener != null) {
            item.clickListener.onMaterialClick(def);
        }
    }

}
