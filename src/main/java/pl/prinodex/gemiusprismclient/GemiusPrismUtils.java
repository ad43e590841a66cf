/*
 * Wraps device queries and a private SharedPreferences file holding the last enabled state, URL,
 * id and storage days. Each getter and setter reopens the file. Setters commit with apply(), which
 * updates memory at once and writes to disk in the background. removeDuplicateSegments collapses a
 * repeated '/'-separated segment.
 */
package pl.prinodex.gemiusprismclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class GemiusPrismUtils{
	private Context context;
	private String logTag="GemiusPrismUtils";
	private boolean debug;
	
	
	private final String prefKeyEnabledState="gemius_prism_enabled_state";
	private final String prefKeyLastUrl="gemius_prism_last_url";
	private final String prefKeyLastId="gemius_prism_last_id";
	private final String prefKeyLastStorageDays="gemius_prism_last_storage_days";
	private final int defaultStorageDays=7;
    private String preferencesName="GemiusPrismIplaPreferences";
	
    
	public GemiusPrismUtils(Context context){
		this.context=context;
		this.debug=GemiusPrismClient.debug;
	}
	
	/**
	 * Defaults to enabled when the preference was never written.
	 */
	public boolean isGemiusEnabled(){
		 SharedPreferences prefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
		 return prefs.getBoolean(prefKeyEnabledState, true);
	}
    /**
     * No active network, a network that is not connected, or any throwable while querying all
     * count as offline.
     */
    public synchronized boolean isOffline(){
        try {
	    	ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    	NetworkInfo info=cm.getActiveNetworkInfo();
			if(info!=null && info.isConnected())
				return false;
			else
		        return true;
		} catch (Throwable e) {
			e.printStackTrace();
			return true;
		}
    }
    
    public String getGemiusPrismLastId(){
    	return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getString(prefKeyLastId, null);
    }
    
    /**
     * Defaults to defaultStorageDays (7) when nothing is stored.
     */
    public int getGemiusPrismLastStorageDays(){
    	return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getInt(prefKeyLastStorageDays, defaultStorageDays);
    }
    
    public String getGemiusPrismLastUrl(){
    	return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getString(prefKeyLastUrl, null);
    }
    
    public String getHardware(){
    	String result=null;
    	// Build.HARDWARE exists only from API 8, so older releases get a fixed label instead.
    	if(android.os.Build.VERSION.SDK_INT>=8){
    		result=android.os.Build.HARDWARE;
    	}
    	else
    		result="hardware_unknown_android_api_7";
    	// All whitespace is removed, so 'abc 1' becomes 'abc1'.
    	String pattern="\\s";
    	result=result.replaceAll(pattern, "");
    	return result;
    }
    
    public String getOperatingSystemVersion(){
    	return android.os.Build.VERSION.RELEASE;
    }
          
    public String getVendor(){
    	// Whitespace is stripped the same way as in getHardware.
    	String result=android.os.Build.MANUFACTURER;
    	String pattern="\\s";
    	result=result.replaceAll(pattern, "");
    	return result;
    }
    
    public void setGemiusPrismLastEnabledState(boolean state){
    	SharedPreferences prefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putBoolean(prefKeyEnabledState, state);
        editor.apply();
    }
    
    public void setGemiusPrismLastId(String id){
    	SharedPreferences prefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putString(prefKeyLastId, id);
        editor.apply();
    }
    
    public void setGemiusPrismLastStorageDays(int days){
    	SharedPreferences prefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putInt(prefKeyLastStorageDays, days);
        editor.apply();
    }

    public void setGemiusPrismLastUrl(String url){
    	SharedPreferences prefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putString(prefKeyLastUrl, url);
        editor.apply();
    }	
    

    /**
     * Finds the first pair of equal adjacent segments, then rebuilds the path. It keeps the first
     * segment, the earlier member of that pair, and every segment whose text differs from it.
     * Other occurrences of that text elsewhere are dropped too: 'A/B/B/C' becomes 'A/B/C', and
     * 'A/B/C/B/B' becomes 'A/C/B'. Input with no adjacent repeat is returned unchanged.
     */
    public String removeDuplicateSegments(String input){
    	if(input==null)
    		return null;
    	// split drops trailing empty strings, so a trailing '/' is lost only when a duplicate
    	// forces a rebuild.
    	String[] segments=input.split("/");
    	String result="";
    	int duplicateIndex=-1;
    	for(int i=0;i<segments.length;++i){
    		if(i>=1&&duplicateIndex==-1){
    			if(segments[i].equals(segments[i-1]))
    				duplicateIndex=i-1;
    		}
    	}
    	if(duplicateIndex==-1)
    		return input;
    	
    	for(int i=0;i<segments.length;++i){
    		if(i==0)
    			result=segments[i];
    		else if(i==duplicateIndex||!segments[i].equals(segments[duplicateIndex])){
    			result+="/"+segments[i];
    		}
    	}
    	return result;
    }
    
}
