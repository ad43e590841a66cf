/*
 * Runnable that, if the holder's swirly view exists, gives it the ad, sets its existing layout
 * params to a 100 dp square, and starts it with a listener bound to this runnable.
 */
package pl.prinodex.iplagui;

import pl.prinodex.flexidata.sources.Ad;
import pl.prinodex.flexigui.utils.Measures;

class AdViewRunnable implements Runnable {

	final IplaGuiUpdateCallback holder;
	final Ad ad;

	AdViewRunnable(IplaGuiUpdateCallback holder, Ad ad) {
		this.holder = holder;
		this.ad = ad;
	}

	@Override
	public void run() {
		if(holder.gui.swirlyView == null)
			return;
		holder.gui.swirlyView.setAd(ad);
		holder.gui.swirlyView.getLayoutParams().width = Measures.dpToPx(100);
		holder.gui.swirlyView.getLayoutParams().height = Measures.dpToPx(100);
		holder.gui.swirlyView.start(new PlayerSwirlyListener(this));
	}
}
