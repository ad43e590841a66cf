/*
 * Byte and text helpers for input streams, files and bundled assets. Most failures are swallowed
 * and reported through null, empty or partial results rather than exceptions, so callers need to
 * check what comes back. readTextFromPath routes a path to the asset manager or the file system
 * and reuses readStreamToString and readFileText.
 */
package pl.quadetec.ipla.Utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import pl.quadetec.ipla.General.IplaProcess;

public class StreamUtils
{
	private static final String TAG = "IOUtils";
	private static final boolean DEBUG = false;

	/**
	 * Reads all bytes from an InputStream and closes it.
	 */
	public static byte[] readAllBytes(final InputStream in)
	{
		// A null stream, or any exception while reading, returns null.
		if (in != null)
		{

			final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			try {

				final byte[] tempBytes = new byte[1024];

				int readBytes = 0;
				do
				{
					readBytes = in.read(tempBytes, 0, tempBytes.length);
					if (readBytes != -1)
						buffer.write(tempBytes, 0, readBytes);
				} while (readBytes != -1);

				final byte[] data = buffer.toByteArray();

				buffer.close();
				in.close();

				return data;

			}catch (Exception e){
				return null;
			}
		}
		else
		{
			return null;
		}

	}

	public static String readStreamToString(InputStream in)
	{
		if (in == null)
		{
			// A null stream gives an empty string rather than null.
			return "";
		}

		ByteArrayOutputStream result = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try
		{
			// Stops at the first read of 0 or -1 bytes; after an IOException or OutOfMemoryError,
			// the bytes read so far are still returned.
			for (int length = 0; (length = in.read(buffer)) > 0;)
			{
				result.write(buffer, 0, length);
			}
			in.close();
		}catch (IOException | OutOfMemoryError e)
		{
		}
		// Decodes using the platform default charset.
		return result.toString();
	}

	public static InputStream stringToStream(String pContent)
	{
		// Encodes using the platform default charset.
		return new ByteArrayInputStream(pContent.getBytes());
	}

	public static File copyStreamToFile(InputStream in, File file)
	{
		// Try-with-resources closes the output file but not the input stream; any failure returns
		// null, possibly after a partial write.
		try (FileOutputStream out = new FileOutputStream(file))
		{
			// Transfer bytes from in to out
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		}catch(Exception e)
		{
			return null;
		}
		return file;
	}

	public static String readTextFromPath(String path) 
	{
		String text;
		// Any path containing "asset" is treated as an asset, e.g. "/android_asset/rules/x.html"
		// is opened as "rules/x.html".
		if(path.contains("asset")){
			String fileName = path.replaceAll("/android_asset/", "");
			InputStream in;
			try
			{
				in = IplaProcess.getInstance().getResources().getAssets().open(fileName);
				text = readStreamToString(in);
			}catch(IOException e){
				e.printStackTrace();
				text = null;
			}
		}else{
			File f = new File(path);
			text = readFileText(f);
		}
		return text;
	}

	public static String readFileText(File f)
	{
		String filename = f.getAbsolutePath();

		StringBuilder jsonFileValue = new StringBuilder();
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename), "utf8"), 8192))
		{
			String line;
			while((line = br.readLine()) != null)
			{
				// readLine drops line terminators and none are added back, so "a\nb" comes back as
				// "ab"; on error, the text read so far is returned.
				jsonFileValue.append(line);
			}

			br.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return jsonFileValue.toString();
	}
}
