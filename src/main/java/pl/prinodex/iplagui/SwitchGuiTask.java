/*
 * Switches the fragment's GUI for the given live and ad flags through switchGuiImpl, with its last
 * argument false. It then reapplies the stored aspect so the new GUI takes the current aspect.
 */
package pl.prinodex.iplagui;

import pl.prinodex.commonutils.Log;

class SwitchGuiTask implements Runnable {
    final IplaFragmentGui gui;
    final boolean isLive;
    final boolean isAd;

    SwitchGuiTask(IplaFragmentGui gui, boolean isLive, boolean isAd) {
        this.gui = gui;
        this.isLive = isLive;
        this.isAd = isAd;
    }

    @Override
    public void run() {
        Log.debug("IplaFragmentGui", "switchGui - isLive: " + this.isLive + " isAd: " + this.isAd);
        this.gui.switchGuiImpl(this.isLive, this.isAd, false);
        this.gui.applyAspect(this.gui.aspect);
    }
}
