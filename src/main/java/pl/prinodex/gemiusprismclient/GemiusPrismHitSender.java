/*
 * Sends hit URLs one at a time. Each request becomes a Thread running HitSendTask, held in
 * threadQueue, and only the queue head is started. Both enqueue methods start work only when the
 * new thread is the sole entry, and startNextRequest advances the queue. initHttpClient builds the
 * OkHttpClient once.
 */
package pl.prinodex.gemiusprismclient;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ConnectionSpec;
import okhttp3.CookieJar;

public  class GemiusPrismHitSender {
	OkHttpClient httpClient=null;
	String logTag="GemiusPrismHitSender";
	private CookieJar interceptor;
	boolean debug;
    private final static int TIMEOUT_SECONDS=15;
    private final static int RETRY_LIMIT=5;
	
	private LinkedList<Thread> threadQueue;

	public GemiusPrismHitSender() {
        interceptor = new PrismCookieJar(this);
	    debug=GemiusPrismClient.debug;
		threadQueue=new LinkedList<Thread>();
	}
	
	private synchronized Thread createThread(String httpInfoUrl,String referrer){
		return new Thread(new HitSendTask(this, httpInfoUrl, referrer));
	}

	
	public synchronized void enqueueRequest(String httpInfoUrl,String referrer){
		if(debug)
			Log.d(logTag,"SEND URL: "+httpInfoUrl);
		threadQueue.add(createThread(httpInfoUrl, referrer));
		if(threadQueue.size()==1){
			this.startNextRequest(0);
		}
	}
	
	synchronized void enqueueWifiOnlyRequest(String httpInfoUrl,String referrer){
		if(debug)
			Log.d(logTag,"SEND ONLY WIFI HIT URL: "+httpInfoUrl);
		threadQueue.add(createThread(httpInfoUrl, referrer));
		if(threadQueue.size()==1){
			this.startNextRequest(0);
		}
	}
	
	/**
	 * A nonzero errorCode drops the head before the next thread starts. The enqueue methods pass
	 * 0, so their single new thread starts without removal. Any throwable is swallowed.
	 */
	public synchronized void startNextRequest(int errorCode){
		try{
			if(errorCode!=0)
				if(!threadQueue.isEmpty())
					threadQueue.removeFirst();
			if(!threadQueue.isEmpty()){
				if(debug)
					Log.d(logTag, "Start request http thread with code"+errorCode);
				threadQueue.getFirst().start();
			}
		}catch(Throwable t){
			if(debug)
				Log.e(logTag,"Error in starting gemius prism http request thread! Code "+errorCode);
		}
	}
	
	public void initHttpClient(){
		if(httpClient==null){
			// Built once and then reused, with 15 s (15000 ms) connect and write timeouts,
			// plain-HTTP connections only, and cookies handled by PrismCookieJar.
			httpClient=new OkHttpClient.Builder().connectTimeout(TIMEOUT_SECONDS*1000, TimeUnit.MILLISECONDS).writeTimeout(TIMEOUT_SECONDS*1000,TimeUnit.MILLISECONDS)
					.connectionSpecs(Collections.singletonList(ConnectionSpec.CLEARTEXT)).cookieJar(interceptor).build();
			if (httpClient==null&&debug)
				Log.e(logTag,"HttpClient set to null!");
		}
	}

}
