/*
 * Holds suggestion text, cpid and id; text starts non-null, cpid -1.
 */
package pl.quadetec.ipla.Media;

public class MediaSuggestion {
	public String text;
	public int cpid;
	public String mediaId;

	public MediaSuggestion() {
		text = "";
		cpid = -1;
	}

}
