package pl.quadetec.ipla.HTTP;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * One entry of the HTTP file cache: the file, the name it was stored under (first line of the
 * file), its source URL (second line), its size and whether its content is XOR-encoded.
 */
public class EncryptedCachedFile {
	public String name;
	public String value;
	public File file;
	public int size;
	public boolean isEncrypted = true;
	public int state;

	public EncryptedCachedFile() {
	}

	/**
	 * Reads name and URL from the head of an existing cache file.
	 */
	public EncryptedCachedFile(File file, int state) throws IOException {
		this.file = file;
		this.state = state;
		this.size = (int) file.length();
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		try {
			this.name = reader.readLine();
			this.value = reader.readLine();
		} finally {
			reader.close();
		}
		if (this.name == null) {
			throw new IOException("empty cache file " + file);
		}
	}

	public boolean delete() {
		return file != null && file.delete();
	}
}
