/*
 * Lazily created singleton holding one shared ChannelDataSource for LIVE channels, so every
 * getInstance caller sees the same cached channel data.
 */
package pl.quadetec.ipla.GUI.Fragments.TvFragments;

import pl.quadetec.ipla.Utils.Constants;

public class ChannelListManager {
	
	ChannelListManager () {
	
		
	}
	
	static ChannelListManager instance;
	
	public static ChannelListManager getInstance () {
		if (instance == null) {
			instance = new ChannelListManager();
		}
		return instance;
	}
	
	ChannelDataSource channelData = new ChannelDataSource(Constants.CHANNEL_TYPE.LIVE);
	
	public ChannelDataSource getChannelData() {
		return channelData;
	}
}
