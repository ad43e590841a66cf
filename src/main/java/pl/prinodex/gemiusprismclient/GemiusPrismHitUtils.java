/*
 * Answers questions about one hit category fixed at construction and formats hit fields. The
 * predicates call methods on category, so it must not be null.
 */
package pl.prinodex.gemiusprismclient;

import android.text.format.Time;

public class GemiusPrismHitUtils {
	
	private String category;
	
	public GemiusPrismHitUtils(String category){
		this.category=category;
	}
	
	/**
	 * Turns space, '=', '&' and '+' into '_', since these characters separate or encode query
	 * parameters. For example, 'a b&c' becomes 'a_b_c'.
	 */
	public String sanitizeParam(String param){
		if(param==null)
			return null;
		return param
        		.replace(" ", "_")
        		.replace("=", "_")
        		.replace("&", "_")
        		.replace("+", "_");
	}
	
	/**
	 * True only for an exact match with one of the three roll constants.
	 */
	public boolean isAdRoll(){
        return  category.indexOf("Interfejs/")==-1
                && category.indexOf("Internal/")==-1 
	    		&& (category.equals(GemiusPrismParams.PRE_ROLL)||category.equals(GemiusPrismParams.MID_ROLL)||category.equals(GemiusPrismParams.POST_ROLL));
	}

	/**
	 * Checks run in order and the first match wins. 'Odtwarzanie/' anywhere gives true, then
	 * 'Widget' gives false, then 'Interfejs/Przeglądanie' gives true, then any other 'Interfejs'
	 * gives false. Everything else, such as IDLE_CATEGORY, is true.
	 */
	public boolean isPlaybackCategory(){
		if(category.indexOf("Odtwarzanie/")!=-1){
			return true;
		}
		else if(category.indexOf("Widget")!=-1) {
			return false;
		}
		else if(category.indexOf("Interfejs/Przeglądanie")!=-1){
			return true;
		}
		else if(category.indexOf("Interfejs")!=-1)
			return false;
		return true;
	}
	
	public boolean isPlayback(){
		if(category.indexOf("Odtwarzanie/")!=-1){
			return true;
		}
		else
			return false;
	}
	
	
	/**
	 * Produces yyyy.MM.dd-HH:mm:ss with two-digit fields, the pattern daysSince parses. Time.month
	 * counts from 0, so month 2 is written as '03'.
	 */
	public String getCurrentFormattedDate() {
		Time now=new Time();
		now.setToNow();
		String year = Integer.toString(now.year);
        String month = Integer.toString(now.month + 1);
        month = (month.length() == 1) ? "0" + month : month;
        String day = Integer.toString(now.monthDay);
        day = (day.length() == 1) ? "0" + day : day;
        String hour = Integer.toString(now.hour);
        hour = (hour.length() == 1) ? "0" + hour : hour;
        String minute = Integer.toString(now.minute);
        minute = (minute.length() == 1) ? "0" + minute : minute;
        String second = Integer.toString(now.second);
        second = (second.length() == 1) ? "0" + second : second;
        return year + "."+ month + "." + day + "-" + hour + ":" + minute + ":" + second;
	}
	
	public boolean isAdBlockEvent(){
        //allowed category is Odtwarzanie/
        return  (category.indexOf("Interfejs/")==-1
                && category.indexOf("Internal/")==-1
                && (category.equals(GemiusPrismParams.PRE_ROLL_BLOCK_START)
                ||category.equals(GemiusPrismParams.PRE_ROLL_BLOCK_END)
                ||category.equals(GemiusPrismParams.MID_ROLL_BLOCK_START)
                ||category.equals(GemiusPrismParams.MID_ROLL_BLOCK_END)
                ||category.equals(GemiusPrismParams.POST_ROLL_BLOCK_START)
                ||category.equals(GemiusPrismParams.POST_ROLL_BLOCK_END)));
	}
	
	/**
	 * Both -1 (UNSET_DURATION) and 0 mean live. Otherwise the upper bounds are exclusive, so 7
	 * gives '5-10' and 15 gives '15'; any other negative value gives '0-5'.
	 */
	public String getDurationBucket(long durationMinutes){
		if(durationMinutes==-1||durationMinutes==0){
			return GemiusPrismParams.LIVE;
		}
		else{
			if(durationMinutes<5)
				return GemiusPrismParams.BUCKET_0_5;
			else if(durationMinutes<10)
				return GemiusPrismParams.BUCKET_5_10;
			else if(durationMinutes<15)
				return GemiusPrismParams.BUCKET_10_15;
			else
				return GemiusPrismParams.BUCKET_15;
		}
	}

}
