/*
 * Reports a click on a media entry to the RePlayView's material listener, passing the media id and
 * whether the entry equals the view's queued next material.
 */
package pl.prinodex.iplagui.components;

import android.view.View;

import pl.prinodex.flexidataadapter.media.uiobjects.GuiDef;

class MediaClickListener implements View.OnClickListener {

	final RePlayView view;
	final GuiDef def;

	MediaClickListener(RePlayView view, GuiDef def) {
		this.view = view;
		this.def = def;
	}

	@Override
	public void onClick(View v) {

		if (view.materialClickListener != null) {
			// False when nothing is queued; otherwise GuiDef.equals decides.
			boolean fromQueue = view.nextMaterial != null ? view.nextMaterial.equals(def) : false;
			view.materialClickListener.onMaterialClicked(def.getMediaId(), fromQueue);
		}
	}

}
