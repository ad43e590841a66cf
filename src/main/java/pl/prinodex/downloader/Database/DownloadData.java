/*
 * Plain mutable record of one download: its package id, status, quality, three timestamps, size,
 * path, owner, user id and two binary blobs, plus the list of per-file records attached to it.
 * DownloadsDatabaseManager builds one through the full constructor for each downloads-table row
 * and then appends the matching files-table rows with addFileData. Going the other way, saveData
 * reads every getter and writes each attached FileData as its own row.
 */
package pl.prinodex.downloader.Database;

import java.util.ArrayList;
import java.util.List;

public class DownloadData {

	private String packageId;
	private int status;
	private String quality;
	private long dateLastModified;
	private long dateAdded;
	private long dateLastEvent;
	private long fakeSize;
	private String path;
	private String owner;
	private long userId;
	/**
	 * Both byte arrays are kept by reference, and their getters hand back that same array, so a
	 * caller that edits one changes this record.
	 */
	private byte[] mediaDefBinary;
	private byte[] playbackItemBinary;

	/**
	 * Starts empty and has no setter, so it is never reassigned; reads that find no files leave it
	 * empty rather than null.
	 */
	private List<FileData> filesData = new ArrayList<>();

	/**
	 * Appends with no duplicate check, so adding two entries with the same fileId makes saveData
	 * write that file row twice.
	 */
	public void addFileData(FileData fdata) {
		this.filesData.add(fdata);
	}


	public long getDateAdded() {
		return dateAdded;
	}

	public long getDateLastEvent() {
		return dateLastEvent;
	}

	public long getDateLastModified() {
		return dateLastModified;
	}

	public long getFakeSize() {
		return fakeSize;
	}

	/**
	 * Returns the live list itself, so additions or removals by a caller change what a later save
	 * writes.
	 */
	public List<FileData> getFilesData() {
		return filesData;
	}

	public byte[] getMediaDefBinary() {
		return mediaDefBinary;
	}

	public String getOwner() {
		return owner;
	}

	public String getPackageId() {
		return packageId;
	}

	public String getPath() {
		return path;
	}

	public byte[] getPlaybackItemBinary() {
		return playbackItemBinary;
	}

	public String getQuality() {
		return quality;
	}

	public int getStatus() {
		return status;
	}

	public long getUserId() {
		return userId;
	}

	public void setDateAdded(long dateAdded) {
		this.dateAdded = dateAdded;
	}

	public void setDateLastEvent(long dateLastEvent) {
		this.dateLastEvent = dateLastEvent;
	}

	public void setDateLastModified(long dateLastModified) {
		this.dateLastModified = dateLastModified;
	}

	public void setFakeSize(long fakeSize) {
		this.fakeSize = fakeSize;
	}

	public void setMediaDefBinary(byte[] mediaDefBinary) {
		this.mediaDefBinary = mediaDefBinary;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPlaybackItemBinary(byte[] playbackItemBinary) {
		this.playbackItemBinary = playbackItemBinary;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	/**
	 * Leaves filesData empty; the manager fills it afterwards from the files table.
	 */
	public DownloadData(String packageId, int status, String quality,
			long dateLastModified, long dateAdded, long dateLastEvent,
			long fakeSize, String path, String owner, long userId,
			byte[] mediaDefBinary, byte[] playbackItemBinary) {
		this.packageId = packageId;
		this.status = status;
		this.quality = quality;
		this.dateLastModified = dateLastModified;
		this.dateAdded = dateAdded;
		this.dateLastEvent = dateLastEvent;
		this.fakeSize = fakeSize;
		this.path = path;
		this.owner = owner;
		this.userId = userId;
		this.mediaDefBinary = mediaDefBinary;
		this.playbackItemBinary = playbackItemBinary;
	}

	/**
	 * Leaves every string and array null, and the downloads table declares quality, path and owner
	 * not null, so these must be set before saveData or its insert returns -1 and only logs an
	 * error.
	 */
	public DownloadData() {

	}

}
