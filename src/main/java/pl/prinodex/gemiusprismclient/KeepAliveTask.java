/*
 * A timer task that, each time it fires, sends keep-alive or idle hits through the client's
 * hitManager, treating the client's extra field as the previous category. If the task's category
 * contains 'Odtwarzanie/' and is not PAUSE, MATERIAL_END or STOP, it sends a PLAYBACK_KEEP_ALIVE
 * hit for each usable media URL. Otherwise, if extra contains 'Odtwarzanie/' and is not STOP, and
 * the current category is not PAUSE or MATERIAL_END, it does the same. In all other cases it sends
 * one IDLE_CATEGORY hit. extra and extraInfo on the client carry state between runs.
 */
package pl.prinodex.gemiusprismclient;

import android.util.Log;

import java.util.List;
import java.util.TimerTask;

class KeepAliveTask extends TimerTask{
	final GemiusPrismClient gemiusClient;
	final String category;
	final String url;
	final List mediaUrls;
	final String goalName;
	final String categoryId;
	final String mediaId;
	final String playerInfo;
	final long durationMs;

	
	KeepAliveTask(GemiusPrismClient gemiusClient,
                  String category,
                  String url,
                  List mediaUrls,
                  String goalName,
                  String categoryId,
                  String mediaId,
                  String playerInfo,
                  long durationMs){
		this.gemiusClient = gemiusClient;
		this.category = category;
		this.url = url;
		this.mediaUrls=mediaUrls;
		this.goalName=goalName;
		this.categoryId=categoryId;
		this.mediaId=mediaId;
		this.playerInfo=playerInfo;
		this.durationMs=durationMs;
    }
	
	@Override
	public void run() {
		//execute refresh
		if(gemiusClient.extra==null)
			gemiusClient.extra=category;
		if(gemiusClient.extraInfo==null)
			gemiusClient.extraInfo=url;
		if(GemiusPrismClient.debug)
			Log.d(gemiusClient.logTag, "Keep alive hit send");
		// The label comes from the task's url, which is also written back to the client. Failing
		// that, it uses the client's extraInfo, and failing that, GemiusPrismHit.lastCategory.
		String extraInfo;
		if(url==null)
			extraInfo=gemiusClient.extraInfo;
		else{
			gemiusClient.extraInfo=url;
			extraInfo=url;
		}
			
		if(extraInfo==null)
			extraInfo=GemiusPrismHit.lastCategory;
		
		// playback is still running: keep alive every media entry
		if(category.indexOf("Odtwarzanie/")!=-1
				&&!category.equals(GemiusPrismParams.PAUSE)
				&&!category.equals(GemiusPrismParams.MATERIAL_END)
				&&!category.equals(GemiusPrismParams.STOP)){
			// Without a non-empty media list and a goal name nothing is sent, and the return below
			// still skips the idle hit.
			if(mediaUrls!=null&&!mediaUrls.isEmpty()&&goalName!=null&&!goalName.equals("")){
				for(int i=0;i<mediaUrls.size();++i){
					// Elements must be Strings because of the cast below; null or empty entries
					// are skipped.
					if(mediaUrls.get(i)==null||mediaUrls.get(i).equals(""))
						continue;
					GemiusPrismHit hit=new GemiusPrismHit(goalName,
	                        (String)mediaUrls.get(i),
	                        gemiusClient.version,
	                        gemiusClient.operatingSystem,
	                        gemiusClient.vendor,
	                        gemiusClient.hardware,
	                        GemiusPrismParams.PLAYBACK_KEEP_ALIVE,
	                        extraInfo,
	                        categoryId,
	                        mediaId,
	                        null,
	                        playerInfo,
	                        durationMs,
	                        null,
	                        GemiusPrismParams.UNSET_INT_1,
	                        GemiusPrismParams.UNSET_INT_2,
	                        null,
	                        false,
	                        gemiusClient.client,
	                        gemiusClient.platform,
	                        GemiusPrismParams.ACTION_PARAM);
					// Recorded only when at least one media entry is used, so an empty media list
					// leaves extra unchanged.
					gemiusClient.extra=category;
					if(hit.getFinalHitURL()!=null)
						gemiusClient.hitManager.addHit(hit);
				}
			}
			return;
		}
		
		// the previous category was a playback one
		if(gemiusClient.extra.indexOf("Odtwarzanie/")!=-1
				&&!gemiusClient.extra.equals(GemiusPrismParams.STOP)
				&&!category.equals(GemiusPrismParams.PAUSE)
				&&!category.equals(GemiusPrismParams.MATERIAL_END)){
			if(mediaUrls!=null&&!mediaUrls.isEmpty()&&goalName!=null&&!goalName.equals("")){
				for(int i=0;i<mediaUrls.size();++i){
					if(mediaUrls.get(i)==null||mediaUrls.get(i).equals(""))
						continue;
					GemiusPrismHit hit=new GemiusPrismHit(goalName,
	                        (String)mediaUrls.get(i),
	                        gemiusClient.version,
	                        gemiusClient.operatingSystem,
	                        gemiusClient.vendor,
	                        gemiusClient.hardware,
	                        GemiusPrismParams.PLAYBACK_KEEP_ALIVE,
	                        extraInfo,
	                        categoryId,
	                        mediaId,
	                        null,
	                        playerInfo,
	                        durationMs,
	                        null,
	                        GemiusPrismParams.UNSET_INT_1,
	                        GemiusPrismParams.UNSET_INT_2,
	                        null,
	                        false,
	                        gemiusClient.client,
	                        gemiusClient.platform,
	                        GemiusPrismParams.ACTION_PARAM);
					if(hit.getFinalHitURL()!=null)
						gemiusClient.hitManager.addHit(hit);
				}
			}
			return;
		}
		
		// The idle hit targets the client's own gemiusUrl and gemiusId rather than the goal and
		// media URL, with no ids and an UNSET_LONG duration.
		GemiusPrismHit hit=new GemiusPrismHit(gemiusClient.gemiusUrl,
				gemiusClient.gemiusId,
				gemiusClient.version,
				gemiusClient.operatingSystem,
				gemiusClient.vendor,
				gemiusClient.hardware,
				GemiusPrismParams.IDLE_CATEGORY,extraInfo,
                        null,
                        null,
                        null,
                        null,
                        GemiusPrismParams.UNSET_LONG,
                        null,
                        GemiusPrismParams.UNSET_INT_1,
                        GemiusPrismParams.UNSET_INT_2,
                        null,
                        false,
                        gemiusClient.client,
                        gemiusClient.platform,
                        GemiusPrismParams.ACTION_PARAM);
		gemiusClient.extra=category;
		// As in every branch, a hit with no final URL is not queued.
		if(hit.getFinalHitURL()!=null)
			gemiusClient.hitManager.addHit(hit);
	}
}
