/*
 * Supplies shared string constants: pieces for writing XML by hand (angle brackets, slash, equals,
 * space, quote and the UTF-8 header), tag and attribute names for the downloads document, and
 * package status strings.
 */
package pl.prinodex.downloader.Utils;

public class DownloaderUtils {
	
		
	public static String OPEN_TAG = "<";
	public static String SLASH = "/";
	public static String CLOSE_TAG = ">";
	public static String EQUALS = "=";
	public static String SPACE = " ";	
	public static String QUOTE = "\"";
	
	public static String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	
	public static class TAG{
		public static String TAG_VOD = "vod";
		public static String TAG_DOWNLOADS = "downloads";
		public static String TAG_PACKAGE = "package";
		public static String TAG_FILE = "file";
		public static String TAG_SUBTITLE = "subtitle";
	}
	
	
	/**
	 * ATTR_URL and ATTR_ORIGINAL_URL share the value "url", so they name the same attribute.
	 */
	public static class ATTRIBUTES{
		public static String ATTR_URL = "url";
		public static String ATTR_ID = "id";
		public static String ATTR_STATUS = "status";
		public static String ATTR_QUALITY = "quality";
		public static String ATTR_FILE = "file";
		public static String ATTR_XOR = "XOR";
		
		public static String ATTR_DATE_LAST_MODIFIED = "dateLastModified";
		public static String ATTR_DATE_ADDED = "dateAdded";
		public static String ATTR_DATE_LAST_EVENT = "dateLastEvent";
		public static String ATTR_FAKE_SIZE = "fakeSize";
		public static String ATTR_PACKAGE_PATH = "packagePath";	
		public static String ATTR_PACKAGE_EXTRA = "packageExtra";		
		
		public static String ATTR_ORIGINAL_URL = "url";
		public static String ATTR_LOCAL_URL = "local_url";
		public static String ATTR_NAME = "name";
		public static String ATTR_IS_DEFAULT = "isDefault";
		public static String ATTR_FORMAT = "format";
		public static String ATTR_FILE_TYPE = "fileType";
		public static String ATTR_FULL_SIZE = "fullSize";
		public static String ATTR_VERSION = "version";
		
		
	}
	
	/**
	 * The values differ from the field names: RUNNING holds "RUNING" and STOPPED holds "STOPED".
	 * Matching has to use these constants rather than retyped spellings.
	 */
	public static String RUNNING = "RUNING";
	public static String STOPPED = "STOPED";
	public static String PAUSED = "PAUSED";
	public static String REMOVE = "REMOVE";
	public static String ERROR = "ERROR";
	public static String WAITING = "WAITING";
	public static String FINISHED = "FINISHED";
	
}
