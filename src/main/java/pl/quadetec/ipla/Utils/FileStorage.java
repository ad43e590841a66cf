/*
 * Looks up and stores files by name in the app's internal files directory, through the single
 * shared instance from getInstance. It also writes text files to the root of external storage.
 */
package pl.quadetec.ipla.Utils;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import pl.quadetec.ipla.General.IplaProcess;

public class FileStorage {

	static FileStorage instance = new FileStorage();

	public FileStorage() {
	}

	public static FileStorage getInstance() {
		return instance;
	}

	public boolean exists(final String filename) {
		final File file = new File(IplaProcess.getAppContext().getFilesDir(), filename);
		if (file.exists())
			return true;
		else
			return false;
	}

	public File saveFile(final String filename, final InputStream stream) {
		final File file = new File(IplaProcess.getAppContext().getFilesDir(), filename);

		if (!file.exists()) {
			// An existing file is returned as is and the stream is not read. Otherwise the result
			// is whatever StreamUtils.copyStreamToFile returns.
			return StreamUtils.copyStreamToFile(stream, file);
		} else
			return file;
	}

	public File getFile(final String filename) {
		final File file = new File(IplaProcess.getAppContext().getFilesDir(), filename);
		if (file.exists())
			return file;
		else
			return null;
	}

	public void writeToExternal(final String log, final String filename){
		FileWriter logWriter = null;
		try {
			// FileWriter replaces any existing file of that name.
			logWriter = new FileWriter(new File(Environment.getExternalStorageDirectory().getAbsolutePath(), filename));
			logWriter.write(log);
			logWriter.close();
		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			// The finally block also closes the writer on the path where write threw before the
			// first close. IOExceptions are only printed.
			if (logWriter != null) {
				try {
					logWriter.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
