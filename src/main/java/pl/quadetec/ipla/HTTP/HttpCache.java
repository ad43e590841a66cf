/*
 * Keeps an on-disk cache of entries in a hidden folder under the app's external cache directory,
 * or the internal one when no external directory is given; the folder is set up when the class
 * loads. Each entry file is named from the entry name's hashCode. fileIndex maps names with their
 * random suffix stripped to the files sharing that base, so findEntry can find candidates without
 * listing the folder. lruEntries keeps entries in least-to-most recently used order through touch,
 * while trackedFiles holds nonempty files found at startup that no lookup has touched yet.
 * getOrCreateEntry reuses a match or makes a new file, calling trimToSize first when the new size
 * would reach MAX_CACHE_SIZE.
 */
package pl.quadetec.ipla.HTTP;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;

import java.io.File;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import pl.quadetec.ipla.General.IplaProcess;

public final class HttpCache {
	
    private static final String CACHE_DIR_NAME = "HttpCache";   
 
    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_CACHED = 1;
    public static final int STATE_PARTIAL = 2;	
    public static final int STATE_COMPLETE = 3;
    public static final int STATE_ERROR = 4;
    
    private static final boolean DEBUG = false;
	/**
	 * Last result of isCacheAvailable. It is null until the first check and is reused for
	 * CHECK_INTERVAL_MS after lastCheckTime.
	 */
	private static Boolean cacheAvailable;
	private static long lastCheckTime;
	private static final int CHECK_INTERVAL_MS = 10 * 1000; // 10 sec interval
	/**
	 * The insertion order of this set is the eviction order. touch moves an entry to the end, so
	 * the first element is the least recently used.
	 */
	private static LinkedHashSet<EncryptedCachedFile> lruEntries = new LinkedHashSet<EncryptedCachedFile>();
	/**
	 * Files found by init that have not been touched since. trimToSize deletes all of them before
	 * it evicts any LRU entries.
	 */
	private static HashSet<File> trackedFiles = new HashSet<File>();
	static long totalSize = 0;
	public static String CACHE_FOLDER_NAME = ".httpCache";
	private static File cacheDir = null;
	private static Random random = new Random();
	
	public static final String HIDDEN_PREFIX = ".";
	private static Map<String, List<File>> fileIndex;

	public static final long MAX_CACHE_SIZE = 50 * 1024 * 1024;
	public static final int MAX_USAGE_PERCENT = 70;
	
	private static boolean usingInternalCache;

	static {
		// Runs once at class load. When getExternalCacheDir returns null, the internal cache
		// directory is used and usingInternalCache is set, which makes isCacheAvailable skip the
		// mount check.
		Context context = IplaProcess.getAppContext();
		File extCacheDir = context.getExternalCacheDir();
		if (extCacheDir == null) {
			extCacheDir = context.getCacheDir();
			usingInternalCache = true;
		}
		init(extCacheDir.getPath());
	}

	/**
	 * removes the appendix from filename, for ex: which.jar_12 will produce which.jar
	 */
	public static String stripSuffix(String filename) {
		// Cuts at the last underscore when there are two or more underscores, or when the first
		// one is at index 2 or later. A single underscore at index 1 belongs to a negative hash,
		// so "._42" stays whole, while "._42_317" becomes "._42" and ".42_317" becomes ".42". A
		// name with no underscore is returned as is.
		if ((filename.indexOf("_") != filename.lastIndexOf("_"))
				|| (filename.indexOf("_") >= 2)) {
			return filename.substring(0, filename.lastIndexOf("_"));
		} else {
			return filename;
		}
	}

	/**
	 * reads all existing filenames inside cache folder, and indexes them
	 * 
	 * @param cacheFolder
	 */
	private static void indexFiles(File cacheFolder) {
		// A new map replaces any old index. The concurrent map and the CopyOnWriteArrayList values
		// let findEntry iterate candidates while files are added.
		fileIndex = new ConcurrentHashMap<String, List<File>>();
		if (cacheFolder == null)
			return;
		File[] files = cacheFolder.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			indexFile(f);
		}
	}

	/**
	 * removes a file from fileIndex. Should be called on file deletion
	 * 
	 */
	private static synchronized void unindexFile(File file) {
		if (fileIndex == null)
			return;
		if (file == null || file.getName() == null)
			return;
		String filename = stripSuffix(file.getName());
		List<File> files = fileIndex.get(filename);
		if (files == null)
			return;
		// An emptied list drops its key, so lookups for that base name return null rather than an
		// empty list.
		files.remove(file);
		if (files.size() == 0)
			fileIndex.remove(filename);
	}

	/**
	 * updates fileIndex to enlist a tempFile. Should be called on file creation
	 * 
	 */
	public static void indexFile(File file) {
		// Does nothing while fileIndex is null, that is, after deleteCacheDir or deleteAllFiles,
		// until init indexes again.
		if (fileIndex == null)
			return;
		if (file == null || file.getName() == null)
			return;
		String filename = stripSuffix(file.getName());
		List<File> files = fileIndex.get(filename);
		if (files == null) {
			files = new CopyOnWriteArrayList<File>();
			files.add(file);
			fileIndex.put(filename, files);
		} else {
			files.add(file);
		}
	}

	public static boolean isCacheAvailable()
	{
		// The answer is reused for up to 10 seconds after the last check. Only after that are
		// cacheDir and, for external storage, the MEDIA_MOUNTED state read again.
		long currentTime = SystemClock.elapsedRealtime();
		Boolean bool = cacheAvailable;
		if (bool != null && currentTime - lastCheckTime < CHECK_INTERVAL_MS)
			return bool;
		if (cacheDir == null) // cache dir wasn't initialized properly
			cacheAvailable = false;
		else
		{
			if(usingInternalCache)
			{
				cacheAvailable = true;
			}
			else{
				String extStorage = Environment.getExternalStorageState();
				cacheAvailable = extStorage.equals(Environment.MEDIA_MOUNTED);
			}
		}
		lastCheckTime = currentTime;
		return cacheAvailable;
	}

	/**
	 * Returns the current date in GMT format
	 * 
	 * @return
	 */
	public String getCurrentDateGmt() {
		Date now = new Date();
		return now.toGMTString();
	}
	
	public static synchronized void trimToSize() {

		// Sizes are first recomputed from the folder. Every still-tracked startup file is then
		// deleted; totalSize shrinks and the file leaves trackedFiles only when delete succeeds,
		// so a file that cannot be deleted stays tracked.
		computeTotalSize();
		Iterator<File> iterator = HttpCache.trackedFiles.iterator();
		while (iterator.hasNext()) {
			File file = iterator.next();
			long length = file.length();
			HttpCache.unindexFile(file);
			if (file.delete()) {
				HttpCache.totalSize -= length;
				iterator.remove();
			}
		}
		// maxSize is 52428800 * 70 / 100 = 36700160 bytes. Each pass removes the first, least
		// recently used entry, so the loop ends once totalSize is at most that or lruEntries is
		// empty.
		long maxSize = (HttpCache.MAX_CACHE_SIZE * MAX_USAGE_PERCENT) / 100;
		while ((totalSize > maxSize) && (lruEntries.size() > 0)) {
			Iterator<EncryptedCachedFile> lruIterator = lruEntries.iterator();
			EncryptedCachedFile oldest = lruIterator.next();
			HttpCache.unindexFile(oldest.file);
			oldest.delete();
			HttpCache.lruEntries.remove(oldest);
		}
	}

	/**
	 * returns the total size (in bytes) of the whole cache
	 * 
	 * @return sum of all the file sizes that constitute HTTP cache
	 */
	public long getTotalSize() {
		return totalSize;
	}

	/**
	 * Computes cache size
	 * 
	 * @return total size of the cache
	 */
	public static long computeTotalSize() {
		// Starts from zero and sums only the top-level entries of cacheDir. If cacheDir is null or
		// cannot be listed, a NullPointerException is thrown.
		totalSize = 0;
		File cacheDir = HttpCache.cacheDir;
		File[] list = cacheDir.listFiles();
		for (int i = 0; i < list.length; i++)
			totalSize += list[i].length();
		return totalSize;
	}
	
	/**
	 * Performs deep folder purge.
	 */
	public static void deleteCacheDir() {
			// deleteRecursive also removes the folder itself. Nulling fileIndex turns indexFile,
			// unindexFile and lookups into no-ops, so findEntry returns null afterwards. Any error
			// is printed and swallowed.
			try
			{
			XoredFileStream.deleteRecursive(cacheDir.getAbsolutePath());
			if (fileIndex != null) {
				fileIndex.clear();
				fileIndex = null;
			}
			}
			catch(Throwable boo)
			{
				boo.printStackTrace();
			}

	}

	/**
	 * erases all files in the cache's folder
	 * 
	 * @return number of files that could not be deleted, or -1 on error
	 */
	public int deleteAllFiles() {
		try {
			// Only top-level files are deleted. The count starts at the number of files listed and
			// drops by one per successful delete, so 5 files with 4 deleted returns 1. Any
			// throwable, such as a null listing, gives -1.
			if (fileIndex != null) {
				fileIndex.clear();
				fileIndex = null;
			}
				File[] files = cacheDir.listFiles();
				int rv = files.length;
				for (int i = 0; i < files.length; i++)
					if (files[i].delete())
						rv--;
				return rv;
		}

		catch (Throwable th) {
		}
		return -1;
	}

	/**
	 * This method should initialize the caching system
	 * 
	 * @param cachePath
	 *            - the place where cached files will stay (it must be an absolute path, such as : /sdcard/whatever/ )
	 */
	public static boolean init(String cachePath) {

		boolean isCreated = true;
		// If the folder is missing and mkdirs fails, cacheDir becomes null, which later makes
		// isCacheAvailable report false. Files already in the folder are indexed and, when
		// nonempty, added to totalSize and trackedFiles so that trimToSize can remove them.
		cacheDir = new File(cachePath, CACHE_FOLDER_NAME);
		
		if (!cacheDir.exists())
			if (!cacheDir.mkdirs()) {
				cacheDir = null;
				isCreated = false;
			}
		
		if (cacheDir != null)
			indexFiles(cacheDir);
		
		if (isCreated) {
			File[] list = cacheDir.listFiles();
			for (int i = 0; i < list.length; i++) {
				try {
					if ((list[i] != null) && !(list[i].length() == 0)) {
						totalSize += list[i].length();
						trackedFiles.add(list[i]);
					}
				} catch (Throwable th) {
				}
			}
		}
		
		return isCreated;

	}

	private static List<File> getIndexedFiles(String filename) {
		// The field is read once into a local, so a concurrent deleteCacheDir setting it to null
		// cannot fail the call between the null check and get.
		Map<String, List<File>> fileIndex = HttpCache.fileIndex;
		if (fileIndex == null)
			return null;
		return fileIndex.get(filename);
	}

	/**
	 * marks the entry as most recently used
	 */
	private static synchronized void touch(EncryptedCachedFile entry) {
		// Removing and re-adding puts the entry at the end of the insertion-ordered set. Dropping
		// its file from trackedFiles keeps the first phase of trimToSize from deleting a file now
		// in use.
		lruEntries.remove(entry);
		lruEntries.add(entry);
		trackedFiles.remove(entry.file);
	}

	/**
	 * tries to find a file representing the given name, and returns it
	 * 
	 * @param name
	 * @return null if no such entry exist
	 */
	static EncryptedCachedFile findEntry(String name, int state) {
		if (name == null)
			return null;
		try {
			if (!isCacheAvailable())
				return null;
			// The file base name is "." plus the hashCode with '-' replaced by '_'; for example,
			// hashCode -42 gives "._42", which matches the keys stripSuffix produces.
			String shortFilename = Integer.toString(name.hashCode()).replace('-', '_');
			List<File> filenames = getIndexedFiles(HIDDEN_PREFIX
					+ shortFilename);
			if (filenames == null || filenames.size() == 0) {
				return null;
			}
			Iterator<File> iterator = filenames.iterator();
			while (iterator.hasNext()) {
				File f = iterator.next();
				try {
					// Empty files are skipped. Different names can share a hashCode, so a
					// candidate is accepted only when the entry built from it has the requested
					// name; a candidate that throws is skipped.
					if (f.length() > 0) {
						EncryptedCachedFile entry = new EncryptedCachedFile(f,
								state);
						if (entry.name.equals(name)) {
							touch(entry);
							return entry;
						}
					}
				} catch (Throwable y) {
				}
			}
		} catch (Throwable th) {
		}
		return null;
	}

	public static EncryptedCachedFile getOrCreateEntry(String name, String url,
			int size, int state) {
		if (name == null)
			return null;
		EncryptedCachedFile entry = null;
		try {
			if (!isCacheAvailable())
				return null;
			entry = HttpCache.findEntry(name, state);
			if (entry != null)
				return entry;
			// The trim runs when the current size plus the announced size reaches MAX_CACHE_SIZE.
			// size is the caller's value; the new file itself starts empty.
			if (HttpCache.totalSize + size >= MAX_CACHE_SIZE)
				trimToSize();
			String shortFilename = Integer.toString(name.hashCode()).replace('-', '_');
			String hash = HttpCache.HIDDEN_PREFIX + shortFilename;
			File file = new File(HttpCache.cacheDir, hash);
			// On a name clash, a random suffix in 0..999 is added, as in "._42_317", and drawn
			// again until no file has that name.
			while (file.exists()) {
				file = new File(HttpCache.cacheDir, hash + "_"
						+ random.nextInt(1000));
			}
			if (file.createNewFile()) {
				HttpCache.indexFile(file);
				entry = new EncryptedCachedFile();
				entry.name = name;
				entry.file = file;
				entry.value = url;
				entry.size = size;
			} else {
				return null;
			}
			// Entries created in STATE_ERROR are marked not encrypted; all others keep whatever
			// isEncrypted the constructor set.
			if (state == HttpCache.STATE_ERROR)
				entry.isEncrypted = false;
			HttpCache.touch(entry);
			return entry;
		} catch (Throwable th) {
			return null;
		}
	}
	
}
