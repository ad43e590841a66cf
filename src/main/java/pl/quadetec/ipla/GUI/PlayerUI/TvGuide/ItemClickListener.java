/*
 * Handles taps on guide rows. Tapping the row of the media already selected closes the guide.
 * Tapping any other unrestricted media reports it to the navigator, and taps on restricted rows do
 * nothing.
 */
package pl.quadetec.ipla.GUI.PlayerUI.TvGuide;

import android.view.View;

import pl.quadetec.ipla.Media.MediaDef;

class ItemClickListener implements View.OnClickListener {

	final TvGuideAdapter adapter;

	ItemClickListener(TvGuideAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		TvGuideItem item = (TvGuideItem) view.getTag();
		MediaDef mediaDef = item.getMediaDef();
		if (adapter.selectedMediaId != null && adapter.selectedMediaId.equals(mediaDef.getMediaId())) {
			TvGuideNavigator.getInstance().hide(adapter.activity);
		} else if (mediaDef.isUnrestricted()) {
			TvGuideNavigator.getInstance().notifyMediaSelected(mediaDef);
		}
	}
}
