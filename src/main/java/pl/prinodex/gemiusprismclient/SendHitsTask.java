/*
 * One-shot TimerTask that resumes a manager's pending-hit drain, then cancels its own Timer so
 * that timer's thread can end.
 */
package pl.prinodex.gemiusprismclient;

import java.util.Timer;
import java.util.TimerTask;

class SendHitsTask extends TimerTask{
	final GemiusPrismHitManager manager;
	final Timer timer;
	
	SendHitsTask(GemiusPrismHitManager manager, Timer timer){
		this.manager=manager;
		this.timer=timer;
	}
	@Override
	public void run() {
		manager.sendPendingHits_();
		timer.cancel();
	}
}
