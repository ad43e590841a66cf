/*
 * One-shot TimerTask that replays database-stored hits 0 to maxAgeDays days old through
 * enqueueWifiOnlyRequest. Each row holds the URL and then the date. The timer is cancelled on
 * every path.
 */
package pl.prinodex.gemiusprismclient;

import android.util.Log;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

class StoredHitsTask extends TimerTask{
	final GemiusPrismHitManager manager;
	final int maxAgeDays;
	final Timer timer;
	
	StoredHitsTask(GemiusPrismHitManager manager, int maxAgeDays, Timer timer){
		this.manager=manager;
		this.maxAgeDays=maxAgeDays;
		this.timer=timer;
	}
	@Override
	public void run() {
		try{
			if(!manager.enabled||manager.databaseHandler.getStoredHitsCount()==0){
				timer.cancel();
                return;
			}

			List<String[]> hits=manager.databaseHandler.getStoredHits();
			// All rows are deleted before sending, so any row that is discarded or never reached
			// is gone for good.
			manager.databaseHandler.deleteAllHits();
			for(int i=0;i<hits.size();++i){
				String[] hit=hits.get(i);
				int days=manager.daysSince(hit[1]);
				if(days<=maxAgeDays&&days>=0){
					if(manager.debug)
						Log.d(manager.logTag, "Pseudo hit sended! Yay!");
					if(manager.hitSender!=null)
						manager.hitSender.enqueueWifiOnlyRequest(hit[0], manager.referrer);
				}
				else{
					if(manager.debug)
						Log.d(manager.logTag, "manager too old hit discarded! date: "+hit[1]);
				}
			}
			hits.clear();
		}catch(Exception e){
			if(manager.debug)
				Log.e(manager.logTag, "Exception while sending stored hits! "+e);
		}
		timer.cancel();
	}
}
