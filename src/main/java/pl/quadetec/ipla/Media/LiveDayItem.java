/*
 * Pairs a channel item with its media definition; both are null until assigned.
 */
package pl.quadetec.ipla.Media;

public class LiveDayItem {
	public ChannelItem channelItem;
	public MediaDef    mediaDef;
}
