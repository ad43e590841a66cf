/*
 * Holds one guide row: channel name, logo thumbnail and the media it belongs to. It can also hold
 * the current program's start time, title, description and progress split. The constructor used
 * sets hasProgram, which the adapter checks before reading the program fields. Equality and the
 * hash are based on the media id.
 */
package pl.quadetec.ipla.GUI.PlayerUI.TvGuide;

import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;
import pl.quadetec.ipla.Media.MediaDef;

public class TvGuideItem {

	protected String channelName;
	protected String programTime;
	protected String programName;
	protected String description;
	protected ProgressInfo progressInfo;
	protected Thumbnail thumbnail;
	protected MediaDef mediaDef;
	/**
	 * Set only through the boolean constructor or the setter. Such items leave every other field
	 * null, mediaDef included.
	 */
	protected boolean placeholder = false;
	protected boolean hasProgram = false;

	/**
	 * Used for channels with a known current program, and sets hasProgram to true.
	 */
	public TvGuideItem(String channelName, String programTime, String programName, String description,
					   Thumbnail thumbnail, ProgressInfo progressInfo, MediaDef mediaDef) {
		super();
		this.channelName = channelName;
		this.programTime = programTime;
		this.programName = programName;
		this.thumbnail = thumbnail;
		this.progressInfo = progressInfo;
		this.mediaDef = mediaDef;
		this.description = description;
		hasProgram = true;
	}

	/**
	 * Leaves the program fields and progressInfo null, so callers check hasProgram before reading
	 * getProgressInfo.
	 */
	public TvGuideItem(String channelName, Thumbnail thumbnail, MediaDef mediaDef) {
		super();
		this.channelName = channelName;
		this.thumbnail = thumbnail;
		this.mediaDef = mediaDef;
		hasProgram = false;
	}

	/**
	 * Builds an item with only the placeholder flag. hasProgram stays false and mediaDef stays
	 * null.
	 */
	public TvGuideItem(boolean placeholder) {
		this.placeholder = placeholder;
	}

	public String getProgramName() {
		return programName;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getProgramTime() {
		return programTime;
	}

	public void setProgramTime(String programDate) {
		this.programTime = programDate;
	}

	public ProgressInfo getProgressInfo() {
		return progressInfo;
	}

	public void setProgressInfo(ProgressInfo progressInfo) {
		this.progressInfo = progressInfo;
	}

	public Thumbnail getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(Thumbnail thumbnail) {
		this.thumbnail = thumbnail;
	}

	public MediaDef getMediaDef() {
		return mediaDef;
	}

	public void setMediaDef(MediaDef mediaDef) {
		this.mediaDef = mediaDef;
	}

	public boolean isPlaceholder() {
		return placeholder;
	}

	public void setPlaceholder(boolean placeholder) {
		this.placeholder = placeholder;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public boolean hasProgram() {
		return hasProgram;
	}

	public void setHasProgram(boolean hasProgram) {
		this.hasProgram = hasProgram;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public int hashCode() {
		if (mediaDef != null) {
			// Parses the media id as a decimal integer, so an id of "123" hashes to 123.
			return Integer.valueOf(mediaDef.mediaId);
		}
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj instanceof TvGuideItem) {
			// Two items are equal when both have media and their ids match, ignoring case. An item
			// without media is equal only to itself.
			if (mediaDef != null && ((TvGuideItem) obj).getMediaDef() != null
					&& mediaDef.mediaId.equalsIgnoreCase(((TvGuideItem) obj).getMediaDef().mediaId)) {
				return true;
			}
		}
		return false;
	}
}
