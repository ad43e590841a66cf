package pl.quadetec.ipla.Utils.AndroidTv.GlobalSearch;

import android.app.SearchManager;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract for the video suggestion table: authority, paths, column names and MIME type.
 * VideoProvider and SuggestionValuesMapper both use it.
 */
public final class GlobalSearchProvider {

    /**
     * The authority of this content provider.
     */
    public static final String AUTHORITY = "pl.quadetec.ipla";

    /**
     * The content:// style URL for the top-level authority
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * URI path segment for the video table. VideoProvider registers it alone and followed by one
     * more segment.
     */
    public static final String PATH_VIDEO = "video";

    /**
     * Constants for the Video table of the Ipla provider.
     */
    public static final class SuggestionColumns implements BaseColumns {

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI =
                GlobalSearchProvider.CONTENT_URI.buildUpon().appendPath(PATH_VIDEO).build();

        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of media files.
         */
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/pl.quadetec.ipla.video";

        public static final String PATH = PATH_VIDEO;
        /**
         * These values must equal the column names in the CREATE TABLE in SearchDatabaseHelper.
         * The SearchManager constants supply the standard suggest_* names.
         */
        public static final String CATEGORY = "category";
        public static final String SUGGEST_TEXT_1 = SearchManager.SUGGEST_COLUMN_TEXT_1;
        public static final String SUGGEST_TEXT_2 = SearchManager.SUGGEST_COLUMN_TEXT_2;
        public static final String MEDIA_ID = "media_id";
        public static final String MEDIA_CPID = "media_cpid";
        public static final String MEDIA_TYPE = "media_type";
        public static final String DEACCENT_TEXT = "deaccent_text";
        public static final String SUGGEST_RESULT_CARD_IMAGE = SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE;
        public static final String SUGGEST_DURATION = SearchManager.SUGGEST_COLUMN_DURATION;
        public static final String SUGGEST_INTENT_ACTION = SearchManager.SUGGEST_COLUMN_INTENT_ACTION;

        /**
         * Builds an id URL that can be used to access a specific media file.
         */
        public static Uri buildUriForId(long id) {
            // For example, id 5 gives CONTENT_URI with "/5" appended. VideoProvider matches that
            // as a single-video URI.
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }
}
