/*
 * Runs all SQL for the downloads store over one SQLiteDatabase, which open() obtains from the
 * helper; other calls need open() first, since the field stays null until then. saveData upserts
 * each attached file row and then the download row. The read methods turn downloads-table rows
 * into DownloadData and attach the files rows that share the same packageId. A private lock guards
 * open, close, saves, clears and the downloads-table queries. Exceptions are caught and printed,
 * so failures show up as null results or log lines, not thrown errors.
 */
package pl.prinodex.downloader.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DownloadsDatabaseManager {

	/**
	 * Selects which table and key exists() checks: the downloads table by packageId, or the files
	 * table by packageId plus fileId.
	 */
	private final static int DOWNLOADS_TYPE = 0;
	private final static int FILES_TYPE = 1;

	private SQLiteDatabase database;
	/**
	 * Serialises access to database across threads; queryFilesData runs its query outside it.
	 */
	private final Object lock = new Object();

	private DownloadsDatabaseHelper helper;

	DownloadsDatabaseManager(Context context) {
		helper = new DownloadsDatabaseHelper(context);
	}

	/**
	 * Returns null, not an empty list, when no file rows match or the query throws. The projection
	 * order here fixes the column positions that readFileData reads by index.
	 */
	private List<FileData> queryFilesData(String packageId) {
		List<FileData> result = null;
		Cursor cursor = null;
		try {
			cursor = database.query(
					DownloadsDatabaseHelper.TABLE_FILES,
					new String[] { DownloadsDatabaseHelper.COLUMN_PACKAGE_ID,
							DownloadsDatabaseHelper.COLUMN_FILE_ID,
							DownloadsDatabaseHelper.COLUMN_FILE_STATUS,
							DownloadsDatabaseHelper.COLUMN_URL,
							DownloadsDatabaseHelper.COLUMN_FILE_NAME,
							DownloadsDatabaseHelper.COLUMN_FULL_SIZE,
							DownloadsDatabaseHelper.COLUMN_FILE_TYPE },
					DownloadsDatabaseHelper.COLUMN_PACKAGE_ID + "=?",
					new String[] { packageId }, null, null, null);
			if (cursor != null) {
				// On an empty cursor, moveToFirst leaves isAfterLast true, so the loop is skipped
				// and result stays null.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					if (result == null) {
						result = new ArrayList<>();
					}
					// A row that fails to read comes back null and is skipped, so the list can
					// hold fewer entries than the cursor has rows.
					FileData fData = readFileData(cursor);
					if (fData != null) {
						result.add(fData);
					}
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Saves data in database
	 * 
	 * @param data
	 *            DownloadData
	 */
	void saveData(DownloadData data) {
		// Column values are built before the lock is taken, so only the database calls run under
		// it; with null data both stay null and nothing is written.
		ContentValues cvForDownloads = null;
		ContentValues[] cvForFiles = null;
		if (data != null) {
			List<FileData> fData = data.getFilesData();
			// A download with no attached files writes only its downloads-table row.
			if ((fData != null) && (fData.size() > 0)) {
				cvForFiles = new ContentValues[fData.size()];
				for (int i = 0; i < fData.size(); i++) {
					cvForFiles[i] = new ContentValues();
					cvForFiles[i]
							.put(DownloadsDatabaseHelper.COLUMN_PACKAGE_ID,
									fData.get(i).getPackageId());
					// fileId is stored as an Integer here so that exists() and the update below
					// can read it back with getAsInteger.
					cvForFiles[i].put(DownloadsDatabaseHelper.COLUMN_FILE_ID,
							fData.get(i).getFileId());
					cvForFiles[i]
							.put(DownloadsDatabaseHelper.COLUMN_FILE_STATUS,
									fData.get(i).getFileStatus());
					cvForFiles[i].put(DownloadsDatabaseHelper.COLUMN_URL, fData
							.get(i).getUrl());
					cvForFiles[i].put(
							DownloadsDatabaseHelper.COLUMN_FILE_NAME,
							fData.get(i).getFileName());
					cvForFiles[i]
							.put(DownloadsDatabaseHelper.COLUMN_FULL_SIZE,
									fData.get(i).getFullSize());
					cvForFiles[i].put(
							DownloadsDatabaseHelper.COLUMN_FILE_TYPE,
							fData.get(i).getFileType());
				}
			}

			cvForDownloads = new ContentValues();
			cvForDownloads.put(DownloadsDatabaseHelper.COLUMN_PACKAGE_ID,
					data.getPackageId());
			cvForDownloads.put(DownloadsDatabaseHelper.COLUMN_STATUS,
					data.getStatus());
			cvForDownloads.put(DownloadsDatabaseHelper.COLUMN_QUALITY,
					data.getQuality());
			cvForDownloads.put(
					DownloadsDatabaseHelper.COLUMN_DATE_LAST_MODIFIED,
					data.getDateLastModified());
			cvForDownloads.put(DownloadsDatabaseHelper.COLUMN_DATE_ADDED,
					data.getDateAdded());
			cvForDownloads.put(DownloadsDatabaseHelper.COLUMN_DATE_LAST_EVENT,
					data.getDateLastEvent());
			cvForDownloads.put(DownloadsDatabaseHelper.COLUMN_FAKE_SIZE,
					data.getFakeSize());
			cvForDownloads.put(DownloadsDatabaseHelper.COLUMN_PATH,
					data.getPath());
			cvForDownloads.put(DownloadsDatabaseHelper.COLUMN_OWNER,
					data.getOwner());
			cvForDownloads.put(DownloadsDatabaseHelper.COLUMN_USER_ID,
					data.getUserId());
			cvForDownloads.put(DownloadsDatabaseHelper.COLUMN_MEDIA_DEF,
					data.getMediaDefBinary());
			cvForDownloads.put(DownloadsDatabaseHelper.COLUMN_PLAYBACK_ITEM,
					data.getPlaybackItemBinary());
		}
		try {
			// File rows are written before the download row, and no transaction wraps them, so an
			// exception partway through keeps whatever was already written.
			synchronized (lock) {
				if (cvForFiles != null) {
					for (int i = 0; i < cvForFiles.length; i++) {
						// Upsert: an existing packageId and fileId pair is updated in place,
						// anything else is inserted as a new row.
						if (exists(FILES_TYPE, cvForFiles[i])) {
							// The update is expected to touch exactly one row; if duplicates
							// exist, say two rows with the same pair, both are updated but the
							// count of 2 is logged as an error.
							if (database
									.update(DownloadsDatabaseHelper.TABLE_FILES,
											cvForFiles[i],
											DownloadsDatabaseHelper.COLUMN_PACKAGE_ID
													+ " == ? AND "
													+ DownloadsDatabaseHelper.COLUMN_FILE_ID
													+ " == ?",
											new String[] {
													cvForFiles[i]
															.getAsString(DownloadsDatabaseHelper.COLUMN_PACKAGE_ID),
													String.valueOf(cvForFiles[i]
															.getAsInteger(DownloadsDatabaseHelper.COLUMN_FILE_ID)) }) != 1) {
								Log.e(getClass().getName(),
										"Error while updating file data in database");
							}
						} else {
							// insert returns -1 when it fails, for example when url or fileName is
							// null, which breaks their not-null constraints.
							if (database.insert(
									DownloadsDatabaseHelper.TABLE_FILES, null,
									cvForFiles[i]) == -1) {
								Log.e(getClass().getName(),
										"Error while inserting file data to database");
							}
						}
					}
				}
				if (cvForDownloads != null) {
					// The download row is keyed by packageId alone, so saving again overwrites
					// every column of the existing row.
					if (exists(DOWNLOADS_TYPE, cvForDownloads)) {
						if (database
								.update(DownloadsDatabaseHelper.TABLE_DOWNLOADS,
										cvForDownloads,
										DownloadsDatabaseHelper.COLUMN_PACKAGE_ID
												+ " == ?",
										new String[] { cvForDownloads
												.getAsString(DownloadsDatabaseHelper.COLUMN_PACKAGE_ID) }) != 1) {
							Log.e(getClass().getName(),
									"Error while updating download data in database");
						}
					} else {
						if (database.insert(
								DownloadsDatabaseHelper.TABLE_DOWNLOADS, null,
								cvForDownloads) == -1) {
							Log.e(getClass().getName(),
									"Error while inserting download data to database");
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception, such as database still null before open(), stops the remaining writes
			// and is only printed.
			e.printStackTrace();
		}
	}

	/**
	 * Gets all results from downloads table and files table.
	 * 
	 * @return list of DownloadData or NUll if either query fails or table is
	 *         empty
	 */
	List<DownloadData> getAllDownloads() {
		// Only the query runs under the lock; iterating the cursor and the per-row file queries
		// happen outside it.
		List<DownloadData> result = null;
		Cursor cursor = null;
		try {
			synchronized (lock) {
				cursor = database
						.query(DownloadsDatabaseHelper.TABLE_DOWNLOADS,
						new String[] {
								DownloadsDatabaseHelper.COLUMN_PACKAGE_ID,
								DownloadsDatabaseHelper.COLUMN_STATUS,
								DownloadsDatabaseHelper.COLUMN_QUALITY,
								DownloadsDatabaseHelper.COLUMN_DATE_LAST_MODIFIED,
								DownloadsDatabaseHelper.COLUMN_DATE_ADDED,
								DownloadsDatabaseHelper.COLUMN_DATE_LAST_EVENT,
								DownloadsDatabaseHelper.COLUMN_FAKE_SIZE,
								DownloadsDatabaseHelper.COLUMN_PATH,
								DownloadsDatabaseHelper.COLUMN_OWNER,
								DownloadsDatabaseHelper.COLUMN_USER_ID,
								DownloadsDatabaseHelper.COLUMN_MEDIA_DEF,
								DownloadsDatabaseHelper.COLUMN_PLAYBACK_ITEM },
						null, null, null, null, null);
			}
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					DownloadData ddata = readDownloadData(cursor);
					if (ddata != null) {
						if (result == null) {
							result = new ArrayList<>();
						}
						// Runs one extra files-table query for each download row, so loading N
						// downloads costs N + 1 queries.
						List<FileData> files = queryFilesData(ddata
								.getPackageId());
						// A null result means no file rows, so the download is still returned with
						// an empty file list.
						if (files != null) {
							for (FileData fData : files) {
								ddata.addFileData(fData);
							}
						}
						result.add(ddata);
					}
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reports false when open() never succeeded, because database is then still null.
	 */
	boolean isOpen() {
		boolean open = false;
		synchronized (lock) {
			if (database != null) {
				open = database.isOpen();
			}
		}
		return open;
	}

	/**
	 * getWritableDatabase creates or upgrades the schema through the helper on first use. If it
	 * throws, database keeps its previous value, null on the first call, and the error is only
	 * printed.
	 */
	void open() {
		try {
			synchronized (lock) {
				database = helper.getWritableDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads by column position, so it depends on the projection order in queryFilesData:
	 * packageId, fileId, fileStatus, url, fileName, fullSize, fileType. Any read error gives null,
	 * which the caller skips.
	 */
	private FileData readFileData(Cursor cursor) {
		FileData fData = null;
		try {
			String packageId;
			int fileId;
			int fileStatus;
			String url;
			String fileName;
			long fullSize;
			long fileType;
			packageId = cursor.getString(0);
			fileId = cursor.getInt(1);
			fileStatus = cursor.getInt(2);
			url = cursor.getString(3);
			fileName = cursor.getString(4);
			fullSize = cursor.getLong(5);
			// The int column value is held in a long and cast back to int for the constructor, so
			// it ends up unchanged.
			fileType = cursor.getInt(6);
			fData = new FileData(packageId, fileId, fileStatus, url, fileName,
					fullSize, (int) fileType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fData;
	}

	/**
	 * An exception here, for example when open() never ran, is only printed. After a close,
	 * DownloadsDatabase.getInstance reopens the connection because isOpen then reports false.
	 */
	void close() {
		try {
			synchronized (lock) {
				database.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Query for download data
	 * 
	 * @param packageID
	 *            package id of the DownloadData to query
	 * @return DownloadData or NULL if nothing was found
	 */
	DownloadData queryDownloadData(String packageID) {
		// Only the first matching downloads row is used, even if several rows share the packageId.
		DownloadData result = null;
		Cursor cursor = null;
		try {
			synchronized (lock) {
				cursor = database
						.query(DownloadsDatabaseHelper.TABLE_DOWNLOADS,
						new String[] {
								DownloadsDatabaseHelper.COLUMN_PACKAGE_ID,
								DownloadsDatabaseHelper.COLUMN_STATUS,
								DownloadsDatabaseHelper.COLUMN_QUALITY,
								DownloadsDatabaseHelper.COLUMN_DATE_LAST_MODIFIED,
								DownloadsDatabaseHelper.COLUMN_DATE_ADDED,
								DownloadsDatabaseHelper.COLUMN_DATE_LAST_EVENT,
								DownloadsDatabaseHelper.COLUMN_FAKE_SIZE,
								DownloadsDatabaseHelper.COLUMN_PATH,
								DownloadsDatabaseHelper.COLUMN_OWNER,
								DownloadsDatabaseHelper.COLUMN_USER_ID,
								DownloadsDatabaseHelper.COLUMN_MEDIA_DEF,
								DownloadsDatabaseHelper.COLUMN_PLAYBACK_ITEM },
						DownloadsDatabaseHelper.COLUMN_PACKAGE_ID + "=?",
						new String[] { packageID }, null, null, null);
			}
			if (cursor != null) {
				cursor.moveToFirst();
				if (!cursor.isAfterLast()) {
					result = readDownloadData(cursor);
					if (result != null) {
						List<FileData> files = queryFilesData(packageID);
						if (files != null) {
							for (FileData fData : files) {
								result.addFileData(fData);
							}
						}
					}
					// Moving on has no effect on the result, since only the first row is read.
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Reads download data
	 * 
	 * @param cursor
	 *            cursor on which we operate
	 * @return if cursor has been successful, downloadData. If not returns NULL
	 */
	private DownloadData readDownloadData(Cursor cursor) {
		// Column indexes 0 to 11 follow the projection order shared by getAllDownloads and
		// queryDownloadData; any read error is swallowed without a trace and yields null.
		DownloadData ddata = null;
		try {
			String packageId;
			int status;
			String quality;
			long dateLastModified;
			long dateAdded;
			long dateLastEvent;
			long fakeSize;
			String path;
			String owner;
			long userId;
			byte[] mediaDef;
			byte[] playbackItem;
			packageId = cursor.getString(0);
			status = cursor.getInt(1);
			quality = cursor.getString(2);
			dateLastModified = cursor.getLong(3);
			dateAdded = cursor.getLong(4);
			dateLastEvent = cursor.getLong(5);
			fakeSize = cursor.getLong(6);
			path = cursor.getString(7);
			owner = cursor.getString(8);
			userId = cursor.getLong(9);
			mediaDef = cursor.getBlob(10);
			playbackItem = cursor.getBlob(11);
			ddata = new DownloadData(packageId, status, quality,
					dateLastModified, dateAdded, dateLastEvent, fakeSize, path,
					owner, userId, mediaDef, playbackItem);
		} catch (Exception ignored) {
		}
		return ddata;
	}

	/**
	 * Returns true when at least one row matches, and false for an unknown type, which leaves the
	 * cursor null. It takes no lock of its own and is called only from inside saveData's locked
	 * block.
	 */
	private boolean exists(int downloadsOrFiles, ContentValues cv) {
		boolean result = false;
		Cursor c = null;

		switch (downloadsOrFiles) {
		case DOWNLOADS_TYPE:
			c = database.query(DownloadsDatabaseHelper.TABLE_DOWNLOADS,
					new String[] { DownloadsDatabaseHelper.COLUMN_PACKAGE_ID },
					DownloadsDatabaseHelper.COLUMN_PACKAGE_ID + "=?",
					new String[] { cv
							.getAsString(DownloadsDatabaseHelper.COLUMN_PACKAGE_ID) },
					null, null, null);
			break;
		case FILES_TYPE:
			c = database.query(
					DownloadsDatabaseHelper.TABLE_FILES,
					new String[] { DownloadsDatabaseHelper.COLUMN_PACKAGE_ID },
					DownloadsDatabaseHelper.COLUMN_PACKAGE_ID + "=? and "
							+ DownloadsDatabaseHelper.COLUMN_FILE_ID + "=?",
					new String[] {
							cv.getAsString(DownloadsDatabaseHelper.COLUMN_PACKAGE_ID),
							cv.getAsInteger(DownloadsDatabaseHelper.COLUMN_FILE_ID)
									.toString() }, null, null, null);
			break;
		default:
			break;
		}
		if (c != null) {
			try {
				// The cursor is closed in the finally block even if moving it throws, and that
				// exception then reaches the caller.
				c.moveToFirst();
				result = !c.isAfterLast();
			} finally {
				c.close();
			}
		}
		return result;
	}

	/**
	 * Deletes every row from both tables under the lock but keeps the tables themselves; failures
	 * are only printed.
	 */
	void clearAll() {
		try {
			synchronized (lock) {
				database.delete(DownloadsDatabaseHelper.TABLE_DOWNLOADS, null, null);
				database.delete(DownloadsDatabaseHelper.TABLE_FILES, null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
