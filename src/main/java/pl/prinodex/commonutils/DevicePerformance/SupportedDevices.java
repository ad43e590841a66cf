/*
 * Keeps a process-wide catalog of devices and the playback features each one supports, looked up
 * by a "vendor model" key. The lazily created singleton indexes the devices list by that key once,
 * in its constructor; getDevice and containsDevice go through the index, while getSupportedDevices
 * hands back the list itself, so entries added to it afterwards are not found by name.
 */
package pl.prinodex.commonutils.DevicePerformance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * Lista urządzeń na których bedzie uruchamiana aplikacja
 */
public class SupportedDevices {
    
	private static SupportedDevices instance = null;
	private HashMap<String, Integer> indexByName = new HashMap<String, Integer>();
	private SupportedDevices(){
		// Instance field initializers, including devices further down, run before this body, so
		// the list already exists here.
		for (int i=0; i<devices.size();++i){
			// The key joins vendor and model with one space, e.g. "V M1"; a repeated key keeps the
			// later position.
			indexByName.put(devices.get(i).getVendor() + " " + devices.get(i).getModel(), i);
		}
	}
	
	/**
	 * Created on the first call; each later call returns that same object.
	 */
	public static SupportedDevices getSingleton(){
		if(instance == null){
			instance = new SupportedDevices();
		}
		return instance;
	}
	
	/**
	 * Returns null for a name not in the index.
	 */
	public Device getDevice(String index){
		if(containsDevice(index)){
			return devices.get(indexByName.get(index));
		}
		return null;
		
	}
	
	public boolean containsDevice(String index){
		if(indexByName.containsKey(index)) {
			return true;
		} else {
			return false;
		}
	}
	
	public class Device {
		private String vendor;
		private String model;
		private String os;
		
		private boolean hasKanalyTv;
		private boolean hasHls;
		private boolean hasHd576p;
		private boolean hasHd720p;
		private boolean hasHd1080p;
		private boolean hasTv1080p;
		private boolean hasTv576p;
		private boolean hasTv720p;
		private boolean hasDrm576p; 
	    private boolean hasDrm720p; 
	    private boolean hasDrm1080p;
		
		
		/**
		 * Flags are positional; the Tv group comes in 1080p, 576p, 720p order, unlike the Hd and
		 * Drm groups.
		 */
		public Device(String vendor, String model, String os, boolean hasKanalyTv, 
 boolean hasHls, boolean hasHd576p, boolean hasHd720p, 
 boolean hasHd1080p, boolean hasTv1080p, boolean hasTv576p, 
 boolean hasTv720p, boolean hasDrm576p, boolean hasDrm720p, 
 boolean hasDrm1080p) {
			this.vendor = vendor;
			this.model = model;
			this.os = os;
			this.hasKanalyTv = hasKanalyTv;
			this.hasHls = hasHls;
			this.hasHd576p = hasHd576p;
			this.hasHd720p = hasHd720p;
			this.hasHd1080p = hasHd1080p;
			this.hasTv1080p = hasTv1080p;
			this.hasTv576p = hasTv576p;
			this.hasTv720p = hasTv720p;
			this.hasDrm576p = hasDrm576p;
			this.hasDrm720p = hasDrm720p;
			this.hasDrm1080p = hasDrm1080p;
		}

		public boolean supportsHd1080p() { return hasHd1080p;	}
		public boolean supportsHd576p() { return hasHd576p;	}
		public boolean supportsHd720p() { return hasHd720p;	}
		public boolean supportsDrm1080p() { return hasDrm1080p;	}
		public boolean supportsDrm576p() { return hasDrm576p;	}
		public boolean supportsDrm720p() { return hasDrm720p;	}
		public boolean supportsHls() { return hasHls; }
		public String getModel() { return model; }
		public String getOS() { return os; }
		public String getVendor() { return vendor; }
		public boolean supportsKanalyTv() { return hasKanalyTv;	}
		public boolean supportsTv1080p() { return hasTv1080p; }
		public boolean supportsTv576p() { return hasTv576p; }
		public boolean supportsTv720p() { return hasTv720p; }
 
		@Override
		public String toString() {
			// Appends " + label" for each set flag in a fixed order, e.g. vendor V, model M1, os
			// 4.4 with only HLS gives "V M1 (4.4) + HLS".
			StringBuilder sb = new StringBuilder();
			sb.append(vendor); sb.append(" ");
			sb.append(model); sb.append(" ("+os+")");
			if(supportsKanalyTv()) { sb.append(" + "); sb.append("Kanały TV"); }
			if(supportsHls()) { sb.append(" + "); sb.append("HLS"); }
			if(supportsHd576p()) { sb.append(" + "); sb.append("576p"); }
			if(supportsHd720p()) { sb.append(" + "); sb.append("720p HD"); }
			if(supportsHd1080p()) { sb.append(" + "); sb.append("1080p HD"); }
			if(supportsTv576p()) { sb.append(" + "); sb.append("TV 576p"); }
			if(supportsTv720p()) { sb.append(" + "); sb.append("TV 720p HD"); }
			if(supportsTv1080p()) { sb.append(" + "); sb.append("TV 1080p HD"); }
			if(supportsDrm576p()) { sb.append(" + "); sb.append("DRM 576p"); }    
		    if(supportsDrm720p()) { sb.append(" + "); sb.append("DRM 720p HD"); } 
		    if(supportsDrm1080p()) { sb.append(" + "); sb.append("DRM 1080p HD"); }
			return sb.toString();
		}
		
	}
	
	/**
	 * Handed out as is by getSupportedDevices, so callers share this list.
	 */
	List<Device> devices = new ArrayList<Device>();
	
	
	public List<Device> getSupportedDevices(){
		return devices;
	}
	
	
}
