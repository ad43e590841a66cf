/*
 * Describes one subtitle track. setFormat maps exactly "srt" or "stl" in lowercase to the enum,
 * and leaves format unchanged for any other value.
 */
package pl.quadetec.ipla.Media;

public class Subtitle {
	public static enum SubtitlesFormat{
		SRT,STL
	}
	public String id;
	public String url;
	public String language;
	public boolean isDefault;
	public SubtitlesFormat format;
	
	public void setFormat(String format)
	{
		if(format.equals("srt"))
		{
			this.format = SubtitlesFormat.SRT;
		}
		else if(format.equals("stl"))
		{
			this.format = SubtitlesFormat.STL;
		}
	}
	
}
