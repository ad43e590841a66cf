/*
 * Holds the id, cpid, name and MEDIA_TYPE of one search-suggestion row, fixed once constructed.
 */
package pl.quadetec.ipla.Media;

public class MiniMediaDef {

	private String mediaId;
	private int cpid;
	private String name;
	private MEDIA_TYPE type;

	MiniMediaDef(String name, String mediaId, int mediaCPID, String mediaType) {
		this.mediaId = mediaId;
		this.cpid = mediaCPID;
		this.name = name;
		// valueOf needs the exact constant name and throws for any other string or null.
		type = MEDIA_TYPE.valueOf(mediaType);
	}

	public int getCpid() {
		return cpid;
	}

	public String getMediaId() {
		return mediaId;
	}

	public String getName() {
		return name;
	}

	public MEDIA_TYPE getType() {
		return type;
	}
}
