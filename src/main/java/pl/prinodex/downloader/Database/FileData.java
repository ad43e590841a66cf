/*
 * Plain mutable record of one files-table row: the packageId tying it to its DownloadData, plus
 * fileId, status, url, name, full size and type. The manager builds it from a cursor in
 * readFileData, and saveData turns it back into column values through the getters.
 */
package pl.prinodex.downloader.Database;

public class FileData {

	/**
	 * These three constants are distinct single bits with values 1, 2 and 4, so they can be
	 * combined with | and tested with &.
	 */
	public final static int FLAG_1 = 1 << 0;
	public final static int FLAG_2 = 1 << 1;
	public final static int FLAG_4 = 1 << 2;

	public final static byte[] KEY_BYTES = { 0x00, 0x00, 0x00, 0x00 };

	private String packageId;
	/**
	 * Together with packageId, this identifies the row that saveData updates and that exists()
	 * looks up.
	 */
	private int fileId;
	private int fileStatus;
	private String url;
	private String fileName;
	private long fullSize;
	private int fileType;
	
	public int getFileId() {
		return fileId;
	}
	public String getFileName() {
		return fileName;
	}
	public int getFileStatus() {
		return fileStatus;
	}
	public int getFileType() {
		return fileType;
	}
	public long getFullSize() {
		return fullSize;
	}
	public String getPackageId() {
		return packageId;
	}
	public String getUrl() {
		return url;
	}
	public void setFileId(int fileId) {
		this.fileId = fileId;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setFileStatus(int fileStatus) {
		this.fileStatus = fileStatus;
	}
	public void setFileType(int fileType) {
		this.fileType = fileType;
	}
	public void setFullSize(long fullSize) {
		this.fullSize = fullSize;
	}
	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * Parameters come in the same order as the columns that readFileData reads.
	 */
	public FileData(String packageId,int fileId, int fileStatus, String url,
			String fileName, long fullSize, int fileType) {
		this.packageId = packageId;
		this.fileId = fileId;
		this.fileStatus = fileStatus;
		this.url = url;
		this.fileName = fileName;
		this.fullSize = fullSize;
		this.fileType = fileType;
	}
	
	public FileData(){
		
	}
	
}
