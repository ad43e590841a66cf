/*
 * Holds one thumbnail URL with its resolution string. The constructors parse the string into width
 * and height and store area as width times height, so "90x70" gives 6300. The index is -1 unless
 * the three-argument constructor supplies one.
 */
package pl.quadetec.ipla.Common.Thumbnails;

import java.io.Serializable;

public class ThumbnailSource implements Serializable {
	private String url;
	private int width;
	private int height;
	private int index = -1;
	private int area;
	private String size;

	public ThumbnailSource(String url, String resolution) {
		this.url = url;
		this.size = resolution;
		int[] rect = parseSize(resolution);
		this.width = rect[0];
		this.height = rect[1];
		this.area = this.width * this.height;
	}

	/**
	 * Splits on 'x' and accepts exactly two parts. "x" splits to no parts and gives 0,0. "90xabc"
	 * sets width 90 before the height parse fails, so the result is 90,0.
	 */
	private int[] parseSize(String size) {
		int width = 0;
		int height = 0;

		if (size != null) {
			String[] sizes = size.split("[x]"); //malformed values such as "x" leave width and height at 0
			if (sizes != null && sizes.length == 2) {

				try {
					width = Integer.parseInt(sizes[0]);
					height = Integer.parseInt(sizes[1]);
				} catch (NumberFormatException e) {

				}
			}
		}
		return new int[] { width, height };
	}

	public ThumbnailSource(String url, String resolution, int index) {
		this.url = url;
		this.size = resolution;
		int[] rect = parseSize(resolution);
		this.width = rect[0];
		this.height = rect[1];
		this.area = this.width * this.height;
		this.index = index;
	}

	public int getArea() {
		return area;
	}

	public int getHeight() {
		return height;
	}

	public int getIndex() {
		return index;
	}

	public String getSize() {
		return size;
	}

	public String getUrl() {
		return url;
	}

	public int getWidth() {
		return width;
	}
}
