/*
 * Contract for one file of a download package: writing chunks into a file under a package
 * directory, on-disk checks and size updates, and access to its stored FileData.
 */
package pl.prinodex.downloader;

import org.xml.sax.Attributes;

import pl.prinodex.downloader.Database.FileData;

public interface GenericDownloaderFile
{
	void closeStream();

	/**
	 * Paths are built as packageDir + file name, so packageDir ends with a separator.
	 */
	boolean writeChunk(byte[] chunk, int chunkSize, String packageDir);

	void setXored( boolean xored );

	void updateXoredState(String packageDir);

	void parseAttributes(Attributes attributes);

	boolean isXored();

	boolean deleteFile(String packagePath);

	void createFile(String packagePath);

	boolean isOnDisk(String packageDir);

	void updateCurrentSize(String pacakgeDir);

	void setFullSize(long fullSize);

	long getFullSize();

	void setCurrentSize(int currentSize);

	long getCurrentSize();

	void setStatus(int fileStatus);

	int getStatus();

	String getUrl();

	void setUrl(String url);

	void setFile(String fileName);

	String getFile();

	FileData getFileData();
}
