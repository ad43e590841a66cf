/*
 * Groups per-platform descriptors for TV, mobile, PC and stbCp. The four nested classes carry
 * identical fields: name, code, and two fields of the same Thumbnail type, thumbnails and
 * thumbnail.
 */
package pl.quadetec.ipla.Media;

import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;

public class Platforms {
	public static class PlatformTV {
		public String name;
		public pl.quadetec.ipla.Common.Thumbnails.Thumbnail thumbnails;
		public String code;
		public Thumbnail thumbnail;
	}

	public static class PlatformMobile {
		public String name;
		public pl.quadetec.ipla.Common.Thumbnails.Thumbnail thumbnails;
		public String code;
		public Thumbnail thumbnail;
	}

	public static class PlatformPC {
		public String name;
		public pl.quadetec.ipla.Common.Thumbnails.Thumbnail thumbnails;
		public String code;
		public Thumbnail thumbnail;
	}

	public static class PlatformStbCP {
		public String name;
		public pl.quadetec.ipla.Common.Thumbnails.Thumbnail thumbnails;
		public String code;
		public Thumbnail thumbnail;
	}
	
	/**
	 * None of these four are set here, so any of them may be null.
	 */
	public PlatformTV tv;
	public PlatformMobile mobile;
	public PlatformPC pc;
	public PlatformStbCP stbCp; 
}
