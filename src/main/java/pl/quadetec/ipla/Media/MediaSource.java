package pl.quadetec.ipla.Media;

import java.util.ArrayList;
import java.util.List;

public class MediaSource {
	public static class  AuthorizationServices{
		public static class Pseudo {
			public String value;
			
		}
		public Pseudo pseudo;
	}
	public AuthorizationServices authorization;
	public String name;
	public String container;
	public String mimeType;
	public String type;
	
	public boolean downloadable;
	public boolean offlineReady;
	public String label;
	
	public long size;
	
	public List<String> tags = new ArrayList<String>();
	
	/**
	 * Plain "hls" counts only with a "ts" container. "hls_obteria" and "hls_timeshift" count with
	 * any container. Matching is case-sensitive.
	 */
	public boolean isHls(){
		return type != null && 	
		 (  
				(type.equals("hls") &&  "ts".equals(container))
				|| 
				type.equals("hls_obteria")
				|| 
				type.equals("hls_timeshift")
		);
		
	}
	
}
