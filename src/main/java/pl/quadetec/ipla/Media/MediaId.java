/*
 * Holds a media id with its cpid, which starts at -1.
 */
package pl.quadetec.ipla.Media;

public class MediaId {
	public String mediaId;
	public int cpid;

	public MediaId() {
		cpid = -1;
	}

}
