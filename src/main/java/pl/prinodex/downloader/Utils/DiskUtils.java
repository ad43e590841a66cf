/*
 * Provides static disk helpers for downloads: locating, reading, checking and renaming movie files
 * under a per-manifest hidden directory, transforming file bytes reversibly, and reporting free
 * space. Movie file paths are built as videoDir + ".movie" + manifestId + "/." + manifestId + url,
 * so videoDir is used as a plain prefix. xorFile rewrites the start of a file in place, and
 * invertBytes negates each byte of data returned by loadMovieFile; each undoes itself when applied
 * twice. Failures are reported as null or -1 rather than thrown.
 */
package pl.prinodex.downloader.Utils;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;

import pl.prinodex.downloader.DownloaderMainDownloadsFile;

public class DiskUtils {
	private static boolean logEnabled = true;
	private static String TAG = DownloaderMainDownloadsFile.class.getSimpleName();
	/**
	 * xorFile transforms only the first MAX_SCRAMBLE_BYTES of a file and leaves the rest
	 * untouched.
	 */
	private static final int MAX_SCRAMBLE_BYTES = 500000;
	private final static byte xorBitKey = (byte) 0x5d;
	/**
	 * 50 MiB is subtracted from the reported free space when a caller asks to reserve space.
	 */
	private final static int RESERVED_SPACE_BYTES = 50 * 1024 * 1024;
	private static String ASSET_PREFIX = "###ASSET###";
	
	private static final int CHUNK_SIZE = 1000;
	
	
	/**
	 * Lists the entries of the package's movie directory that SubtitleFileFilter accepts; returns
	 * null when that directory does not exist or cannot be read.
	 */
	public static File[] listMovieFiles(String videoDir, String manifestId){
		String tmpSt = videoDir + ".movie" + manifestId;
		File temp = new File(tmpSt);
		return  temp.listFiles(new SubtitleFileFilter());
	}
	
	public static boolean movieFileExists(String videoDir, String manifestId, String url){
		// Example: videoDir "/d/", id "7" and url "v.mp4" give "/d/.movie7/.7v.mp4".
		String tmpSt = videoDir + ".movie" + manifestId + "/." + manifestId + url;
		File temp = new File (tmpSt);
		if (temp.exists()){
			return true;
		}
		return false;
	}
	
	private static byte[] readMovieFileBytes(String videoDir, String manifestId, String url){
		String tmpSt = videoDir + ".movie" + manifestId + "/." + manifestId + url;
		File temp = new File (tmpSt);
		if (temp.exists()){
			   FileInputStream encBr = null;
			   try {
			    	encBr = new FileInputStream (temp);
			    	// The buffer is sized from available() and filled by a single read call.
			    	int numberOfBytes = encBr.available();
					if (logEnabled) Log.d(TAG, "IS available " + numberOfBytes);
					if (logEnabled) Log.d(TAG, "length " + temp.length());
			    	byte[] buffer = new byte[numberOfBytes];
			        encBr.read(buffer,0,numberOfBytes);
			        // The bytes are negated in place through invertBytes before being returned;
			        // any read failure yields null instead.
			        return invertBytes(buffer);
			   } catch (Exception e) {
			         if (logEnabled) Log.e(TAG, "loadFile " + tmpSt, e);
			         return null;
			   } finally {
			         if (encBr != null) try { encBr.close(); } catch (Exception ignored) {}
			   }
		}
		return null;
	}
	
	public static long getFreeDiskSpaceInBytes() {
		return getAvailableBytes(true);
	}
	
	public static int xorFile(String fileName) {
		// Names starting with ASSET_PREFIX are rejected with -1, as are missing files and any
		// Throwable; 1 means success.
		if (fileName.startsWith(ASSET_PREFIX)) return -1;
		try {
			File f = new File(fileName);
			if (!f.exists()) {
				return -1;
			}
			int progress = 0;
			RandomAccessFile raf = new RandomAccessFile(fileName, "rw");
			long size = f.length();
			int numBytes = (size > MAX_SCRAMBLE_BYTES) ? MAX_SCRAMBLE_BYTES : (int) size;
			// Example: a 2500-byte file gives numBytes 2500 and a 1000-byte buffer, processed as
			// chunks of 1000, 1000, then a final len of 500. An empty file runs no chunk and still
			// returns 1.
			byte[] buf = new byte[(CHUNK_SIZE < numBytes) ? CHUNK_SIZE : numBytes];
			int len = buf.length;
			while (progress < numBytes) {
				long pos = raf.getFilePointer();
				if (buf.length + progress > numBytes) {
					len = numBytes - progress;
				}
				raf.readFully(buf, 0, len);
				int i=0;
				try {
					// The XOR pass covers the whole buffer and stops when the index leaves the
					// array; only the first len bytes are written back.
					for (i = 0; true; i++) {
						buf[i] = (byte) (buf[i] ^ xorBitKey);
					}
				} catch (ArrayIndexOutOfBoundsException ignored) {}
				// Seeking back to where this chunk was read makes the transformed bytes overwrite
				// the originals; afterwards the pointer sits after the chunk, ready for the next
				// read.
				raf.seek(pos);
				raf.write(buf, 0, len);
				progress += len;
			}
			raf.close();
			return 1;
		} catch (Throwable e) {return -1;}
	}
	
	/**
	 * Renames within the same movie directory; nothing happens when the source file is missing.
	 */
	public static void renameMovieFile(String videoDir, String manifestId, String url, String newName){
		String tmpSt = videoDir + ".movie" + manifestId + "/." + manifestId + url;
		File temp = new File (tmpSt);
		String tmpNew = videoDir + ".movie" + manifestId + "/." + manifestId + newName;
		File newFile = new File(tmpNew);
		if (temp.exists()){
			temp.renameTo(newFile);
		}
	}
	
	/**
	 * Works like readMovieFileBytes but takes any path and returns the raw bytes without negation;
	 * returns null for a missing file or a read error.
	 */
	public static byte[] readFileBytes(String filePath){
		File temp = new File (filePath);
		if (temp.exists()){
			   FileInputStream encBr = null;
			   try {
			    	encBr = new FileInputStream (temp);
			    	int numberOfBytes = encBr.available();
					if (logEnabled) Log.d(TAG, "IS available " + numberOfBytes);
					if (logEnabled) Log.d(TAG, "length " + temp.length());
			    	byte[] buffer = new byte[numberOfBytes];
			        encBr.read(buffer,0,numberOfBytes);
			        return buffer;
			   } catch (Exception e) {
			         if (logEnabled) Log.e(TAG, "loadManifestFile " + filePath, e);
			   } finally {
			         if (encBr != null) try { encBr.close(); } catch (Exception ignored) {}
			   }
		}
		return null;
	}
	
	public static byte[] loadMovieFile(String videoDir, String manifestId, String url){
		return readMovieFileBytes(videoDir, manifestId, url);
	}
	
	/**
	 * Negates each byte in place and returns the same array. Applying it twice restores the input,
	 * and -128 maps to itself.
	 */
	public static byte[] invertBytes(byte[] bytes) {
		for (int i=0 ; i < bytes.length;i++){
			bytes[i] = (byte) -bytes[i];
		}
		return bytes;
	}
	
	public static long getAvailableBytes(boolean reserveSpace) {
		return getAvailableBytesAt(reserveSpace, null);
	}
	
	/**
	 * Uses /sdcard/ when no path is given, and falls back to external storage if StatFs fails; if
	 * that also fails, the available space is 0. Reserving subtracts 50 MiB, so the result can be
	 * negative: 30 MiB free gives -20 MiB.
	 */
	public static long getAvailableBytesAt(boolean reserveSpace, String path) {
		StatFs stat = null;
		try {
			if (path == null) path = "/sdcard/";
			stat = new StatFs(path);
		} catch (Exception e) {
			try {
				stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			} catch (Exception ignored) {
			}
		}
		long availableSpace = 0;
		if (stat != null) {
			// Both factors are cast to long before multiplying, so large volumes do not overflow
			// int arithmetic.
			availableSpace = (long)stat.getAvailableBlocks() * (long)stat.getBlockSize();
		}
		if (reserveSpace) availableSpace -= RESERVED_SPACE_BYTES;
		return availableSpace;
	}
	
	/**
	 * Checks if n-bytestring insde file @fileName at @offset is equal to @bytes.
	 * @param fileName : file path
	 * @param offset : offset of data to be checked
	 * @param bytes : bytes to be checked with @fileName inner bytes
	 * @return -1 as error, 0 as false, 1 as true
	 */
	public static int matchesBytesAt(String fileName, int offset, byte[] bytes) {
		if (fileName.startsWith(ASSET_PREFIX)) return -1;
		try {
			File f = new File(fileName);
			if (!f.exists()) {
				return -1;
			}
			RandomAccessFile raf = new RandomAccessFile(fileName,"r");

			byte[] buf2 = new byte[bytes.length];
			// If the file holds fewer bytes than offset plus bytes.length, the unread part of buf2
			// stays zero and still takes part in the comparison.
			raf.skipBytes(offset);
			raf.read(buf2);
			boolean result = Arrays.equals(buf2, bytes);
			raf.close();
			return result ? 1 : 0;
		} catch (Throwable e) {return -1;}
	}
}
