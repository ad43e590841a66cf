package pl.quadetec.ipla.Player.ObteriaPlayer;

import java.util.ArrayList;
import java.util.HashMap;

public class ObteriaDeviceCompatibility
{
	/**
	 * As a bound, VERSION_ANY means no limit on that side, and VERSION_NONE means the entry
	 * supports no API level at all.
	 */
	public static final int VERSION_ANY  = -1;
	public static final int VERSION_NONE = -2;
	
	/**
	 * Keys must be upper-case, because lookups upper-case and trim the manufacturer first. Model
	 * names are matched ignoring case.
	 */
	public static HashMap<String, ArrayList<DeviceEntry>> compatibilityTable = new HashMap<String, ArrayList<DeviceEntry>>();
	
	static
	{
		compatibilityTable.put("SAMSUNG", new ArrayList<DeviceEntry>());
		compatibilityTable.get("SAMSUNG").add(new DeviceEntry("GT-I9300", 15, VERSION_ANY, null));
		compatibilityTable.get("SAMSUNG").add(new DeviceEntry("GT-I9200", 15, VERSION_ANY, null));
		
		new ArrayList<DeviceEntry>();
	}
	
	public static class DeviceEntry
	{
		public DeviceEntry(String m, int minVer, int maxVer, int[] excluded)
		{
			model = m;
			minVersion = minVer;
			maxVersion = maxVer;
			excludedVersions = excluded;
		}

		public String model;
		public int minVersion;
		public int maxVersion;
		public int[] excludedVersions;
		
		public boolean supports(int androidApiVersion)
		{
			boolean result = false;

			// Example: ("GT-I9300", 15, VERSION_ANY, null) accepts API 15 and above and rejects
			// 14. A level listed in excludedVersions is rejected even inside the range.
			if (minVersion != VERSION_NONE && (minVersion == VERSION_ANY || minVersion <= androidApiVersion))
			if (maxVersion == VERSION_ANY || (maxVersion != VERSION_NONE && maxVersion >= androidApiVersion))
			{
				if (excludedVersions != null)
				{
					for (int i=0, size=excludedVersions.length; i<size; ++i)
						if (excludedVersions[i] == androidApiVersion)
							return result; // excluded...

					result = true;
				} 
				else
					result = true;
			}
			
			return result;
		}
	}
	
	// Returns:
	// -1: no valid API level given, or device found but its Android version is not supported
	//  0: no manufacturer/model given, or device not on the list -- unknown compatibility
	//  1: Device found, compatibility confirmed
	public static int checkCompatibility(String manufacturer, String model, int androidApiVersion)
	{
		if (androidApiVersion <= 0)
			return -1;
		
		if (manufacturer == null || model == null)
			return 0;
		
		String upperCaseManufacturer = manufacturer.toUpperCase().trim();
		
		ArrayList<DeviceEntry> devices = compatibilityTable.get(upperCaseManufacturer);
		if (devices == null)
			return 0; // no manufacturer on the list -> unknown compatibility
		
		// The first entry with a matching model decides; later duplicates are never consulted.
		for (int i=0, allSize=devices.size(); i<allSize; ++i)
		{
			DeviceEntry single = devices.get(i);
			if (single != null && single.model != null && single.model.equalsIgnoreCase(model))
				return single.supports(androidApiVersion) ? 1 : -1;
		}
		
		return 0; // found no device on the list -- unknown compatibility.
	}
	
}
