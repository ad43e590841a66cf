package pl.quadetec.ipla.Media;

import a.b.w.a.b.a_2;

import android.app.SearchManager;
import android.database.Cursor;

/**
 * b caches column indexes from a cursor, and a reads one row into a MiniMediaDef.
 */
public final class MediaDefCursorMapper extends a_2 {

	/**
	 * These are static, so they are shared by every mapper. Until b runs, all four stay 0 and a
	 * reads column 0 for each.
	 */
	private static int suggestTextColumn = 0;
	private static int mediaIdColumn = 0;
	private static int mediaCpidColumn = 0;
	private static int mediaTypeColumn = 0;

	@Override
	protected Object a(Cursor cursor) {
		// Get the values for this row from the cursor.
		String mediaTitle = cursor.getString(suggestTextColumn); //get the title of the media
		String mediaId = cursor.getString(mediaIdColumn); //get the id of the media
		int mediaCPID = cursor.getInt(mediaCpidColumn); //get the cpid of the media
		String mediaType = cursor.getString(mediaTypeColumn); //get the type of the media

		//construct a new smaller media definition and store the parsed information
		return new MiniMediaDef(mediaTitle, mediaId, mediaCPID, mediaType);
	}

	@Override
	protected void b(Cursor cursor) {
		// Find the columns' index values
		suggestTextColumn = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
		mediaIdColumn = cursor.getColumnIndex("media_id");
		mediaCpidColumn = cursor.getColumnIndex("media_cpid");
		mediaTypeColumn = cursor.getColumnIndex("media_type");
	}

}
