/*
 * Plain holder of two public strings, primary and secondary, both initially null.
 */
package pl.quadetec.ipla.Media;

public class Placement {
	public String primary;
	public String secondary;
}
