/*
 * Plain holder pairing a name and key with an integer value.
 */
package pl.quadetec.ipla.Media;

public class ExtraData {
	public String name;
	public String key;
	public int    value;
}
