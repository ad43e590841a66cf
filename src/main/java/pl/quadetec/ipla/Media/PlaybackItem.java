/*
 * Gathers what playback of one item uses: the media item with its sources, subtitles and camera
 * data, a queue of media ids, ad placements, reporting and an optional byte payload. The helpers
 * read through mediaItem.playback and mediaItem.displayInfo, so both must be filled before the
 * helpers are called. The subtitle helpers match on the language field. The ad helpers map the
 * ADTYPE enum to fixed placement keys in a map.
 */
package pl.quadetec.ipla.Media;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.quadetec.ipla.Common.Images.Image;

public class PlaybackItem
{
	public MediaItem mediaItem;
	public PlaybackQueue queue;
	public Ads ads;
	public Reporting reporting;
	public boolean downloaded;
	byte[] bytes;
	

	public CamerasData getCamerasData()
	{
		CamerasData data = null;
		// Builds the data when either part exists, so one of the two parts inside it may still be
		// null. Returns null when neither part exists.
		if (mediaItem.playback.camerasInfo != null || mediaItem.displayInfo.camerasDisplay != null)
		{
			data = new CamerasData();

			data.setCamerasInfo(mediaItem.playback.camerasInfo);
			data.setCamerasDisplay(mediaItem.displayInfo.camerasDisplay);
		}
		return data;
	}

	public void setBytes(byte[] bytes)
	{
		this.bytes = bytes;
	}

	public byte[] getBytes()
	{
		return this.bytes;
	}
	
	public boolean hasOfflineSource(){
		boolean offlineAvailable = false;
		
		// Stops at the first source that is both downloadable and offline-ready. A source that is
		// downloadable but not ready does not count.
		for(MediaSource source: mediaItem.playback.sources){
			if(source.downloadable && source.offlineReady ){
				offlineAvailable = true;
				  break;
			}
		}
		
		return offlineAvailable;
	}
	
	public List<MediaSource> getDownloadableSources()
	{
		List<MediaSource> sources = new ArrayList<MediaSource>();
		// Keeps every downloadable source in its original order, whatever its offlineReady flag
		// says.
		for(MediaSource source:mediaItem.playback.sources){
			if (source.downloadable)
			{
				sources.add(source);
			}
		}
		return sources;
	}
	
	public List<Subtitle> getSubtitlesData()
	{
		return this.mediaItem.displayInfo.subtitles;
	}

	/**
	 * Get the default subtitle: the one with isDefault set,
	 * else the first available one, or null if there are
	 * no subtitles
	 * @return subtitle object
	 */
	public Subtitle getDefaultSubtitles()
	{
		List<Subtitle> subtitles = getSubtitlesData();
		if (subtitles != null)
		{
			for (Subtitle sub : getSubtitlesData())
			{
				if (sub.isDefault)
				{
					return sub;
				}
			}
			
			// Reached only when no subtitle is flagged as default. An empty list falls through to
			// null.
			if (!getSubtitlesData().isEmpty())
				return getSubtitlesData().get(0);
		}
		return null;
	}
	
	public List<String> getSubtitlesNames()
	{
		List<Subtitle> subtitles = getSubtitlesData();
		List<String> subtitlesNames = new ArrayList<String>();
		if (subtitles != null)
		{
			for (Subtitle sub: subtitles)
			{
				subtitlesNames.add(sub.language);
			}
		}
		return subtitlesNames;
	}
	
	public Subtitle findSubtitleByName(String name)
	{
		List<Subtitle> subtitles = getSubtitlesData();
		if (subtitles != null)
		{
			for (Subtitle sub : subtitles)
			{
				// Matches the language ignoring letter case, and the first match wins. Each entry
				// checked needs a non-null language.
				if (sub.language.equalsIgnoreCase(name))
					return sub;
			}
		}
		return null;
	}
	
	public static class PlaybackQueue {
		
		public List<MediaId> mediaIds;
	}
	
	public static class Ads
	{
		//Keys
		public static final String VIDEO_KEY = "video";
		public static final String SWIRLY_KEY = "swirly";
		public static final String OVERLAY_KEY = "overlay";
		
		public static enum ADTYPE {VIDEO,SWIRLY,OVERLAY};
		
		public List<ExtraData> extraData;
		public String defaultPlacement;
		public Map<String, Placement> placements;
		public List<String> labels;
		
		public Ads()
		{
			// Starts with empty collections, so lookups work before any data is loaded.
			// defaultPlacement stays null.
			defaultPlacement = null;
			extraData = new ArrayList<ExtraData>();
			placements = new HashMap<String, Placement>();
			labels = new ArrayList<String>();
		}
		
		/**
		 * Returns the url stored under the key for the given type, or null when the map has no
		 * such key.
		 */
		public String getPlacementUrl(ADTYPE adType)
		{
			String url = null;
			
			switch(adType)
			{
				case VIDEO:
					if (placements.containsKey(VIDEO_KEY))
							url = placements.get(VIDEO_KEY).url;
					break; 
					
				case SWIRLY:
					if (placements.containsKey(SWIRLY_KEY))
							url = placements.get(SWIRLY_KEY).url;
					break; 
					
				case OVERLAY:
					if (placements.containsKey(OVERLAY_KEY))
							url = placements.get(OVERLAY_KEY).url;
					break; 
					
				default:
					if (placements.containsKey(VIDEO_KEY))
						url = placements.get(VIDEO_KEY).url;
					break; 
			}
			
			return url;
		}
		
		
		
		public boolean hasPlacement(ADTYPE adType)
		{
			// Starts as true and turns false when the key maps to null. So a key that is present
			// but holds a null value counts as missing here, unlike the containsKey test in
			// getPlacementUrl.
			boolean toReturn = true;
			
			switch(adType)
			{
				case VIDEO:
					if (placements.get(Ads.VIDEO_KEY)==null)
						toReturn = false;
					break; 
					
				case SWIRLY:
					if (placements.get(Ads.SWIRLY_KEY)==null)
						toReturn = false;
					break; 
				case OVERLAY:
					if (placements.get(Ads.OVERLAY_KEY)==null)
						toReturn = false;
					break; 
				default:
					toReturn = false;
					break; 
			}
			
			return toReturn;
		}
		
		public HashMap<String,Integer> getDemography()
		{
			// Maps each extra-data name to its value, and a repeated name keeps the last value.
			HashMap<String, Integer> demography = new HashMap<String, Integer>();
			for (ExtraData data : extraData)
			{
				demography.put(data.name, data.value);
			}
			return demography;
		}
	}
	
	public static class MediaItem {
		public static class Playback {

			public String type;
			public int duration;
			public MediaId parentId;
			public List<MediaSource> sources;
			
			public CamerasInfo camerasInfo;
		}

		public static class DisplayInfo {
			public String title;
			public int index;
			public List<Subtitle> subtitles;
			public CamerasDisplay camerasDisplay;

		}

		public int kind;
		public MediaId mediaId;

		public Playback playback;
		public DisplayInfo displayInfo;
		public String title;

	}

	public static class CamerasDisplay
	{
		public Image background;
		public List<CameraDisplay> cameras;
		
		public CamerasDisplay(){
			cameras = new ArrayList<CamerasDisplay.CameraDisplay>();
		};

		public static class CameraDisplay
		{
			public static class Position
			{
				public int x;
				public int y;
			}

			public int index;
			public String name;
			public Image activeIcon;
			public Image icon;

			public boolean selected;

			public Position position;
		}

		public static class Background
		{
			public Image image;
		}
	}
	
	
	/**
	 * Each camera carries its own source list, index and enabled flag, alongside the display data
	 * in CamerasDisplay.
	 */
	public static class CamerasInfo {
		public static class CameraInfo {
			public List<MediaSource> sources;
			public int index;
			public boolean enabled;
		}
		public CamerasInfo(){
			cameras = new ArrayList<CamerasInfo.CameraInfo>();
		};
		public List<CameraInfo> cameras;
	}
	
	
	
}
