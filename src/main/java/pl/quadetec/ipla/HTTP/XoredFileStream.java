/*
 * Reads and writes big-endian primitives through DataInputStream and DataOutputStream on a file
 * path, or reads an app asset when the path starts with assetPrefix. Instances come from the
 * static open methods and need openStreams or open2 before any read or write, then close. Caught
 * read and write failures set status to -1 instead of throwing, so callers check getStatus after a
 * sequence of calls. Static helpers toggle an XOR over the start of a file, record each path's XOR
 * state in the private "xored_files_vc5" preferences, measure free storage and format sizes.
 */
package pl.quadetec.ipla.HTTP;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import pl.quadetec.ipla.GUI.MainActivity;

public class XoredFileStream {

	public static final int RESULT_OK = 0;
	public static final int RESULT_UNKNOWN = -3;
	public static final int RESULT_NOT_FOUND = -2;
	public static final int RESULT_FAILED = -1;
	private String path;
	private boolean reading;
	private DataInputStream input = null;
	private DataOutputStream output;
	private int status;
	/**
	 * Opened lazily from MainActivity by the static helpers. A true value for a path means
	 * markDecrypted was the last to change it, and false means markEncrypted was.
	 */
	private static SharedPreferences prefs;
	private static String assetPrefix = "###ASSET###";
	private static final int XOR_LIMIT = 500000;
	private static final int CHUNK_SIZE = 1000;
	private static final byte XOR_KEY = 93;
	private static final int RESERVED_BYTES = 50 * 1024 * 1024;
	public static final String PREFS_NAME = "xored_files_vc5";
	private File file = null;

	/**
	 * May be negative when less than RESERVED_BYTES is free.
	 */
	public static long getFreeSpaceAfterReserve() {
		long l = getAvailableSpace(true);
		return l;
	}

	public String getPath2() {
		return path;
	}

	@Override
	public boolean equals(Object other) {
		// Two streams are equal when both have the same reading mode and path; input, output and
		// status are not compared.
		if (other.getClass() == XoredFileStream.class) {
			final XoredFileStream xoredFileStream = (XoredFileStream) other;
			if (reading == xoredFileStream.reading) {
				if (path.equals(xoredFileStream.path))
					return true;
			}
		}
		return false;
	}
	
	public int getStatus() {
		return status;
	}

	/**
	 * No stream is opened here; openStreams does that.
	 */
	private XoredFileStream(boolean reading, String path, int requiredSpace) {

		this.reading = reading;
		this.path = path;
		input = null;
		output = null;
	}

	@Override
	protected void finalize() throws Throwable {
		if (input != null) {
			input.close();
			input = null;
		}
		if (output != null) {
			output.close();
			output = null;
		}
		path = null;
		super.finalize();
	}

	public static XoredFileStream openForWriting(String path, int requiredSpace) {
		XoredFileStream stream = new XoredFileStream(false, path, requiredSpace);
		return stream;
	}

	/**
	 * Only this factory sets file up front; getLength creates it lazily for the other streams.
	 */
	public static XoredFileStream openForReading(String path) {
		XoredFileStream stream = new XoredFileStream(true, path, -1);
		stream.file = new File(path);
		return stream;
	}
	
	/**
	 * Creates an empty file when the path is missing, printing and ignoring any IOException, so
	 * that a later openStreams for writing can open its input stream.
	 */
	public static XoredFileStream openOrCreateForWriting(String path) {
		
		File newFile = new File(path);
		if (!newFile.exists()) {
			try {
				newFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return new XoredFileStream(false, path, -1);
	}
	
	public boolean isReading() {
		return reading;
	}

	public void open2() {
		openStreams(false);
	}

	public void openStreams(boolean append) {
		// Asset paths open only an input, and only when reading; a writing stream on an asset gets
		// neither stream.
		if (path.startsWith(assetPrefix)) {
			if (reading)
				try {
					input = new DataInputStream(MainActivity
							.getInstance().getResources().getAssets().open(
									path.substring(assetPrefix.length())));
				} catch (IOException e1) {
					input = null;
				}
		} else
			try {
				// An input stream is opened for file paths even when writing, so a missing file
				// throws FileNotFoundException and leaves both streams null. With append false,
				// the output truncates the file.
				input = new DataInputStream(new FileInputStream(path));
				if (!reading)
					output = new DataOutputStream(new FileOutputStream(path,
							append));
			} catch (FileNotFoundException e) {
				if (input != null)
					try {
						input.close();
					} catch (IOException e2) {
					}
				input = null;
				output = null;
			}
	}

	/**
	 * Each stream is closed at most once and then nulled, so repeated calls do nothing more. Close
	 * errors are ignored.
	 */
	public void close() {
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
			}
			input = null;
		}

		if (output != null) {
			try {
				output.close();
			} catch (IOException e) {
			}
			output = null;
		}
	}

	/**
	 * Returns false when the path does not exist or is a plain file. Subfolders are removed
	 * depth-first. Individual delete failures are not reported, so true only means no throwable
	 * occurred.
	 */
	public static boolean deleteRecursive(String folder_path) {
		try {
			File fileOrDirectory = new File(folder_path);

			if (!fileOrDirectory.exists())
				return false;
			if (!fileOrDirectory.isDirectory())
				return false;
			File[] files = fileOrDirectory.listFiles();

			if (files != null)
				for (int i = 0; i < files.length; i++) {
					File file = files[i];
					if (file.isDirectory())
						deleteRecursive(file.getAbsolutePath());
					else
						file.delete();
				}

			fileOrDirectory.delete();
		} catch (Throwable th) {
			return false;
		}
		return true;
	}

	public void skipBytes(int skip) {
		try {
			// Skips only in reading mode and only when available reports at least skip bytes;
			// otherwise status becomes -1 and nothing is skipped.
			if (reading && (input.available() >= skip))
				input.skipBytes(skip);
			else
				status = -1;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public byte readByte() {
		// On failure, each reader sets status to -1 and returns its default: 0 here, NaN for
		// readDouble, -1 for readLong and null for readString. Catching Throwable also covers a
		// null input.
		byte b = 0;

		try {
			b = input.readByte();
		} catch (Throwable th) {
			status = -1;
		}
		return b;
	}

	public double readDouble() {
		double d = Double.NaN;

		try {
			d = input.readDouble();
		} catch (Throwable th) {
			status = -1;
		}
		return d;
	}

	public int readInt() {
		int i = 0;

		try {
			i = input.readInt();
		} catch (Throwable th) {
			status = -1;
		}
		return i;
	}

	public long readLong() {
		long l = -1;

		try {
			l = input.readLong();
		} catch (Throwable th) {
			status = -1;
		}
		return l;
	}

	public short readShort() {
		short s = 0;

		try {
			s = input.readShort();
		} catch (Throwable th) {
			status = -1;
		}
		return s;
	}

	public String readString() {
		String rv = null;

		try {
			rv = input.readUTF();
		} catch (Throwable th) {
			status = -1;
		}
		return rv;
	}

	/**
	 * Clears every stored XOR state, so later mark calls treat each path as unrecorded.
	 */
	public static void clearPreferences() {
		if (prefs == null)
			prefs = MainActivity.getInstance().getSharedPreferences(
					PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.clear();
		prefsEditor.apply();
	}

	public static void removePreference(String key) {
		if (prefs == null)
			prefs = MainActivity.getInstance().getSharedPreferences(	PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.remove(key);
		prefsEditor.apply();
	}

	public static void removeSetting(String key) {
		if (prefs == null)
			prefs = MainActivity.getInstance().getSharedPreferences(
					PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.remove(key);
		prefsEditor.apply();
	}

	/**
	 * The buffer is always returned. When available reports fewer than length bytes, or read
	 * returns fewer, status becomes -1 and the unread part stays zero.
	 */
	public byte[] readBytes(int length) {
		byte buf[] = new byte[length];
		try {
			if (input.available() >= length) {
				int readBytes = input.read(buf);
				if (readBytes != buf.length)
					status = -1;
			} else {
				status = -1;
			}
		} catch (IOException e) {
			status = -1;
		}
		return buf;
	}

	/**
	 * Same rule as readBytes, but reads into buf from offset; buf must hold offset plus length
	 * bytes.
	 */
	public byte[] readInto(byte buf[], int offset, int length) {
		try {
			if (input.available() >= length) {
				int readBytes = input.read(buf, offset, length);
				if (readBytes != length)
					status = -1;
			} else {
				status = -1;
			}
		} catch (IOException e) {
			status = -1;
		}
		return buf;
	}

	public void writeByte(byte value) {
		try {
			output.writeByte(value);
		} catch (IOException e) {
			status = -1;
			e.printStackTrace();
		}
	}

	public void writeDouble(double value) {
		try {
			output.writeDouble(value);
		} catch (IOException e) {
			status = -1;
			e.printStackTrace();
		}
	}

	public void writeInt(int value) {
		try {
			output.writeInt(value);
		} catch (IOException e) {
			status = -1;
			e.printStackTrace();
		}
	}

	public void writeLong(long value) {
		try {
			output.writeLong(value);
		} catch (IOException e) {
			status = -1;
			e.printStackTrace();
		}
	}

	public void writeShort(short value) {
		try {
			output.writeShort(value);
		} catch (IOException e) {
			status = -1;
			e.printStackTrace();
		}
	}

	/**
	 * A null value is written as an empty string, so the reader's readUTF still finds a length
	 * prefix.
	 */
	public void writeString(String value) {
		try {
			if (value == null)
				value = "";
			output.writeUTF(value);
		} catch (IOException e) {
			status = -1;
			e.printStackTrace();
		}
	}

	public void write(byte[] buffer, int length) {
		try {
			output.write(buffer, 0, length);
		} catch (IOException e) {
			status = -1;
			e.printStackTrace();
		}
	}

	public static short swapShortBytes(short value) {
		// Example: 0x1234 gives 0x3412. hi is masked with 0xFF so its sign bit does not spread
		// into the result.
		byte lo = (byte) (value & 0x00FF);
		byte hi = (byte) ((value & 0xFF00) >> 8);
		return (short) ((lo << 8) + (hi & 0xFF));
	}

	public static int swapIntBytes(int value) {
		// Example: 0x11223344 gives 0x44332211. b1 needs no mask because shifting by 24 drops its
		// sign-extended bits.
		byte b1 = (byte) (value & 0x000000FF);
		byte b2 = (byte) ((value & 0x0000FF00) >> 8);
		byte b3 = (byte) ((value & 0x00FF0000) >> 16);
		byte b4 = (byte) ((value & 0xFF000000) >> 24);
		return (b1 << 24) + ((b2 & 0xFF) << 16) + ((b3 & 0xFF) << 8) + (b4 & 0xFF);
	}

	public static String formatSize(long size) {
		// exp is the whole power of 1024 at or below size and picks the prefix; for example, 1536
		// gives exp 1, "k" and "1.5 kB". Negative sizes print "0 B". String.format uses the
		// default locale for the decimal mark.
		if (size < 0)
			return "0 B";
		if (size < 1024) {
			return (size) + " B";
		}
		final int unit = 1024;
		final int exp = (int) (Math.log(size) / Math.log(unit));
		final String pre = ("" + "kMGTPE".charAt(exp - 1));
		return String.format("%.1f %sB", size / Math.pow(unit, exp), pre);
	}

	public static long getAvailableSpace(boolean subReserved) {
		return computeAvailableSpace(subReserved, null);
	}

	public static long computeAvailableSpace(boolean subReserved, String mountPoint) {
		// Forces the settings singleton to load before space is read. Without a mount point,
		// "/sdcard/" is measured, falling back to the external storage directory. If both StatFs
		// calls fail, space is 0, and with subReserved the result is -52428800.
		DownloaderSettings.getInstance();
		if (mountPoint == null)
			mountPoint = "/sdcard/";
		StatFs stat = null;
		try {
			stat = new StatFs(mountPoint);
		} catch (Exception e) {
			try {
				stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			} catch (Exception e2) {}
		}
		long space = 0;
		if (stat != null)
			space = ((long) stat.getAvailableBlocks())
					* (long) stat.getBlockSize();
		if (subReserved)
			space -= RESERVED_BYTES;
		return space;
	}

	public int getLength() {
		if (file==null)
			file = new File(path);
		// Lengths above Integer.MAX_VALUE wrap when cast to int.
		return (int)file.length();
	}

	public static int markEncrypted(String path) {
		// A missing preference counts as true, so a new path is XORed here; a stored false returns
		// 1 without touching the file. The preference is written before xorFile runs and stays
		// even if xorFile fails.
		int rv = 1;
		if (prefs == null)
			prefs = MainActivity.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs.getBoolean(path, true)) {
			SharedPreferences.Editor prefsEditor = prefs.edit();
			prefsEditor.putBoolean(path, false);
			prefsEditor.apply();
			rv = xorFile(path);
		}
		return rv;
	}

	public static int markDecrypted(String path) 
	{
		// Here a missing preference counts as false, so a path with no record is XORed by either
		// mark call. A stored true returns 1 without any change.
		if (prefs == null)
			prefs = MainActivity.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs.getBoolean(path, false)) 
		{
			return 1;
		}
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean(path, true);
		prefsEditor.apply();
		return xorFile(path);
	}

	/**
	 * XORs the first XOR_LIMIT bytes of the file in place; calling it again restores the file.
	 * 
	 * @return 1 on success, RESULT_FAILED otherwise
	 */
	public static int xorFile(String path) {
		// Asset paths, missing files and any I/O error give RESULT_FAILED.
		if (path.startsWith(assetPrefix))
			return RESULT_FAILED;
		try {
			File inputFile = new File(path);
			if (inputFile.exists()) {
				RandomAccessFile file = new RandomAccessFile(path, "rw");
				try {
				// Only min(length, XOR_LIMIT) bytes are changed. A 2500-byte file is processed in
				// chunks of 1000, 1000 and 500, and a 600000-byte file stops after 500000 bytes.
				// An empty file skips the loop and still returns 1.
				long length = inputFile.length();
				int size;
				if (length > (XOR_LIMIT))
					size = XOR_LIMIT;
				else
					size = (int) length;

				int bufferSize = CHUNK_SIZE;

				if (bufferSize > size)
					bufferSize = size;

				byte[] buffer = new byte[bufferSize];
				int read = buffer.length;

				int totalRead = 0;

				while (totalRead < size) {
					// The position is saved so that the altered chunk can be written back over the
					// bytes just read.
					long filePos = file.getFilePointer();

					if (buffer.length + totalRead > size)
						read = size - totalRead;

					file.readFully(buffer, 0, read);
					try {
						// The loop ends by running past the end of the buffer. The whole buffer is
						// XORed, but only the first read bytes are written back.
						for (int i = 0;;)
							buffer[i] = (byte) (buffer[i++] ^ XOR_KEY);
					} catch (ArrayIndexOutOfBoundsException e) {
					}
					file.seek(filePos);
					file.write(buffer, 0, read);
					totalRead += read;
				}
				} finally {
					file.close();
				}
				return 1;
			}
			return RESULT_FAILED;
		} catch (Throwable th) {
			return RESULT_FAILED;
		}
	}
}
