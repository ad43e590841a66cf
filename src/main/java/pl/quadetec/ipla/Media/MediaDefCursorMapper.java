package pl.quadetec.ipla.Media;

import android.support.v17.leanback.database.CursorMapper;

import android.app.SearchManager;
import android.database.Cursor;

/**
 * bindColumns caches column indexes from a cursor, and bind reads one row into a MiniMediaDef.
 */
public final class MediaDefCursorMapper extends CursorMapper {

	/**
	 * These are static, so they are shared by every mapper. Until bindColumns runs, all four stay 0 and bind
	 * reads column 0 for each.
	 */
	private static int suggestTextColumn = 0;
	private static int mediaIdColumn = 0;
	private static int mediaCpidColumn = 0;
	private static int mediaTypeColumn = 0;

	@Override
	protected Object bind(Cursor cursor) {
		// Get the values for this row from the cursor.
		String mediaTitle = cursor.getString(suggestTextColumn); //get the title of the media
		String mediaId = cursor.getString(mediaIdColumn); //get the id of the media
		int mediaCPID = cursor.getInt(mediaCpidColumn); //get the cpid of the media
		String mediaType = cursor.getString(mediaTypeColumn); //get the type of the media

		//construct a new smaller media definition and store the parsed information
		return new MiniMediaDef(mediaTitle, mediaId, mediaCPID, mediaType);
	}

	@Override
	protected void bindColumns(Cursor cursor) {
		// Find the columns' index values
		suggestTextColumn = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
		mediaIdColumn = cursor.getColumnIndex("media_id");
		mediaCpidColumn = cursor.getColumnIndex("media_cpid");
		mediaTypeColumn = cursor.getColumnIndex("media_type");
	}

}
