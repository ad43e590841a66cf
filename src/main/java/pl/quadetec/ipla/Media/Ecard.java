package pl.quadetec.ipla.Media;

/**
 * Plain data holder with an image, link, label, name, date text, and lock and visibility flags.
 */
public class Ecard {
	
	public String image;
	public String url;
	public String label;
	public String name;
	public String date;
	public boolean locked;
	public boolean visible;

}
