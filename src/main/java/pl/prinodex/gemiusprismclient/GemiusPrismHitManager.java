/*
 * Routes each hit by its offline flag. Offline hits are written to the database with their date.
 * Online hits join pendingHits and are passed to GemiusPrismHitSender in arrival order. A hit
 * whose send time is still ahead of System.nanoTime() halts that drain, and a one-shot Timer
 * running SendHitsTask resumes it after the remaining delay. scheduleStoredHits later replays
 * stored rows through StoredHitsTask, which filters them by age with daysSince. After destroy, the
 * handler and sender are null.
 */
package pl.prinodex.gemiusprismclient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Timer;

public class GemiusPrismHitManager{
	
	String logTag="GemiusPrismHitManager";
	boolean debug;
	
	GemiusPrismDatabaseHandler databaseHandler;
	GemiusPrismHitSender hitSender;
	String referrer;
	boolean enabled=true;
	LinkedList<GemiusPrismHit> pendingHits; 
	
	/**
	 * Reuses the agent's database handler when one exists; a null agent or handler makes a new one
	 * from the context.
	 */
	public GemiusPrismHitManager(GemiusPrismAppAgent manager,Context context){
		if(manager==null||manager.getDatabaseHandler()==null)
			databaseHandler=new GemiusPrismDatabaseHandler(context);
		else
			databaseHandler=manager.getDatabaseHandler();
		hitSender=new GemiusPrismHitSender();
		pendingHits=new LinkedList<GemiusPrismHit>();
		debug=GemiusPrismClient.debug;
	}
	
	public void setEnabled(boolean enable){
		if(debug)
			Log.d(logTag, "Gemius Prism enabled = "+enable);
		this.enabled=enable;
	}
	
	/**
	 * Called from addHit and from SendHitsTask on a timer thread. The head hit stays in the list
	 * until it is sent, which keeps addHit from starting a second drain.
	 */
	final void sendPendingHits_(){
		while(!pendingHits.isEmpty()){
			GemiusPrismHit hit=pendingHits.getFirst();
			long currentTime=System.nanoTime();
			// A send time of zero means send now. Otherwise the nanosecond gap becomes
			// milliseconds: 2,500,000,000 ns ahead gives a 2500 ms timer.
			if((hit.getSendTime()!=0)&&(hit.getSendTime()>currentTime)){
				long delay=(hit.getSendTime()-currentTime)/1000000; //in milliseconds
				scheduleSend(delay);
				return;
			}
			onHitAdded_(hit);
			sendHit_(hit);
			pendingHits.removeFirst();
		}
	}
	
	/**
	 * Database failures are caught and logged only in debug, so the hit is then lost.
	 */
	private synchronized void storeHit_(GemiusPrismHit hit){
		if(debug)
			 Log.d(logTag, "manager STORE hit! goal: "+hit.getGoalName()+", cat: "+hit.getCategory());
		String url=hit.getFinalHitURL();
		String date=hit.getHitDate();
		try{
			databaseHandler.insertHit(url,date);
			if(debug)
				 Log.d(logTag, "Hit added  to database!: "+hit.getGoalName());
		}catch(Exception e){
			if(debug)
				 Log.e(logTag, "Exception while adding hit!: "+hit.getGoalName()+", exception: "+e);
		}
	}
	public synchronized void addHit(GemiusPrismHit hit){
		if(debug)
			 Log.d(logTag, "manager ADD hit! goal: "+hit.getGoalName()+", cat: "+hit.getCategory()+", media "+hit.getMedia());
		if(!enabled)
			return;
		if(hit.isOffline()){
			storeHit_(hit);
		}
		else{
			pendingHits.add(hit);
			// Only the hit that makes the list non-empty starts a drain; later hits wait for that
			// drain or its scheduled timer.
			if(pendingHits.size()==1){
				sendPendingHits_();
			}
		}
	}
	
	private void onHitAdded_(GemiusPrismHit hit){
		
	}
	
	void setReferrer(String referrer){
		this.referrer=referrer;
	}
	
	public void initSender(){
		if(hitSender!=null)
			this.hitSender.initHttpClient();
	}
	
	private synchronized void sendHit_(GemiusPrismHit hit){
		if(debug)
			 Log.d(logTag, "manager SEND hit! goal: "+hit.getGoalName()+", cat: "+hit.getCategory());
		if(hitSender!=null&&hit!=null&&hit.getFinalHitURL()!=null)
			hitSender.enqueueRequest(hit.getFinalHitURL(), referrer);
	}

	
	private void scheduleSend(long delay){
		Timer timer=new Timer(); 
		timer.schedule(new SendHitsTask(this,timer), delay);
	}
	
	
	public void scheduleStoredHits(int daysGood, long delay){
		if(debug)
			 Log.d(logTag, "manager SEND HITS FROM STORAGE!");
		Timer timer=new Timer();
		timer.schedule(new StoredHitsTask(this, daysGood, timer),delay);
	}
	
	
	@SuppressLint("SimpleDateFormat")
	public int daysSince(String url){
		if(url==null)
			return -1;
		SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd-HH:mm:ss"); 
		Date t = new Date();
		try {
			Date elapsedDate= df.parse(url);
			Calendar elapsed=Calendar.getInstance();
			elapsed.setTime(elapsedDate);
			Calendar now=Calendar.getInstance();
			long timeDiffMiliseconds=now.getTimeInMillis()-elapsed.getTimeInMillis();
			int days=(int)(timeDiffMiliseconds/86400000);   //milliseconds per day
			return days;
		}catch (ParseException e) {
			return -1;
		} 
	}
	
	public void destroy(){
		if(debug)
			 Log.d(logTag, "manager destroy");
		databaseHandler=null;
		hitSender=null;
	}
	
	

}
