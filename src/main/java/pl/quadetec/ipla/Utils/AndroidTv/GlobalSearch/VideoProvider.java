/*
 * Serves the suggestion table to two kinds of callers: writers that fill it and readers, including
 * the system search, that look up suggestions. Writers post rows to the video URI through insert
 * or bulkInsert. Both methods write through the shared SearchDatabaseHelper and then notify
 * observers of that URI. Readers either query the video URI directly or use a search-suggest URI.
 * For the latter, the search text is normalised and matched with LIKE against deaccent_text
 * through a strict query builder limited to the projection map. onCreate must run first, since it
 * sets the helper and resolver that the other methods use.
 */
package pl.quadetec.ipla.Utils.AndroidTv.GlobalSearch;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;

import pl.quadetec.ipla.Utils.DiacriticsRemover;

/**
 * Provides access to a database of searchable media. This is the storage for a Search Suggestions
 * provider.
 */
public class VideoProvider extends ContentProvider {

    /**
     * Match codes returned by URI_MATCHER. Each of insert, query, bulkInsert and getType switches
     * on these values.
     */
    private static final int URI_VIDEO = 1;
    private static final int URI_VIDEO_ID = 2;
    private static final int URI_SEARCH_SUGGEST = 3;
    private static final int URI_SHORTCUT = 4;
    private static final UriMatcher URI_MATCHER = buildUriMatcher();

    static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(GlobalSearchProvider.AUTHORITY, GlobalSearchProvider.PATH_VIDEO, URI_VIDEO);
        matcher.addURI(GlobalSearchProvider.AUTHORITY, GlobalSearchProvider.PATH_VIDEO + "/*", URI_VIDEO_ID);

        // Both suggestion forms share one code. query takes the search text from selectionArgs,
        // or else from the URI's last path segment.
        matcher.addURI(GlobalSearchProvider.AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY,
                URI_SEARCH_SUGGEST);
        matcher.addURI(GlobalSearchProvider.AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY + "/*",
                URI_SEARCH_SUGGEST);

        return matcher;
    }

    /**
     * Whitelist for the suggestion builder: in strict mode a requested column missing from this
     * map makes the query throw. Most entries map a column to itself.
     */
    private static final HashMap<String, String> PROJECTION_MAP = buildProjectionMap();

    private static HashMap<String, String> buildProjectionMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put(GlobalSearchProvider.SuggestionColumns._ID, GlobalSearchProvider.SuggestionColumns._ID);
        map.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_TEXT_1, GlobalSearchProvider.SuggestionColumns.SUGGEST_TEXT_1);
        map.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_TEXT_2, GlobalSearchProvider.SuggestionColumns.SUGGEST_TEXT_2);
        map.put(GlobalSearchProvider.SuggestionColumns.CATEGORY, GlobalSearchProvider.SuggestionColumns.CATEGORY);
        map.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_RESULT_CARD_IMAGE, GlobalSearchProvider.SuggestionColumns.SUGGEST_RESULT_CARD_IMAGE);
        map.put(GlobalSearchProvider.SuggestionColumns.MEDIA_ID, GlobalSearchProvider.SuggestionColumns.MEDIA_ID);
        map.put(GlobalSearchProvider.SuggestionColumns.MEDIA_CPID, GlobalSearchProvider.SuggestionColumns.MEDIA_CPID);
        map.put(GlobalSearchProvider.SuggestionColumns.MEDIA_TYPE, GlobalSearchProvider.SuggestionColumns.MEDIA_TYPE);
        map.put(GlobalSearchProvider.SuggestionColumns.DEACCENT_TEXT, GlobalSearchProvider.SuggestionColumns.DEACCENT_TEXT);
        map.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_DURATION, GlobalSearchProvider.SuggestionColumns.SUGGEST_DURATION);

        map.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_INTENT_ACTION, GlobalSearchProvider.SuggestionColumns.SUGGEST_INTENT_ACTION);

        // Aliases the row id as the intent data id, so a picked suggestion carries its _id as the
        // intent data.
        map.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
                GlobalSearchProvider.SuggestionColumns._ID
                        + " AS " + SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
        map.put(SearchManager.SUGGEST_COLUMN_SHORTCUT_ID,
                GlobalSearchProvider.SuggestionColumns._ID
                        + " AS " + SearchManager.SUGGEST_COLUMN_SHORTCUT_ID);
        return map;
    }

    /**
     * Shared by every suggestion query. It is configured once in the static block below and is not
     * changed afterwards.
     */
    private static final SQLiteQueryBuilder SUGGEST_QUERY_BUILDER = new SQLiteQueryBuilder();

    static {
        SUGGEST_QUERY_BUILDER.setTables("video");
        // Strict mode checks the projection against PROJECTION_MAP, so SUGGEST_PROJECTION must
        // only use keys present in that map.
        SUGGEST_QUERY_BUILDER.setStrict(true);
        SUGGEST_QUERY_BUILDER.setProjectionMap(PROJECTION_MAP);
    }

    private SearchDatabaseHelper dbHelper;
    private ContentResolver contentResolver;

    /**
     * Columns returned for suggestions. The last one goes through the alias in PROJECTION_MAP and
     * comes back as _id under the intent data id name.
     */
    private static final String[] SUGGEST_PROJECTION = {
            GlobalSearchProvider.SuggestionColumns._ID, GlobalSearchProvider.SuggestionColumns.SUGGEST_TEXT_1,
            GlobalSearchProvider.SuggestionColumns.CATEGORY, GlobalSearchProvider.SuggestionColumns.SUGGEST_TEXT_2,
            GlobalSearchProvider.SuggestionColumns.MEDIA_ID, GlobalSearchProvider.SuggestionColumns.MEDIA_CPID, GlobalSearchProvider.SuggestionColumns.MEDIA_TYPE, GlobalSearchProvider.SuggestionColumns.DEACCENT_TEXT,
            GlobalSearchProvider.SuggestionColumns.SUGGEST_RESULT_CARD_IMAGE, GlobalSearchProvider.SuggestionColumns.SUGGEST_DURATION,
            GlobalSearchProvider.SuggestionColumns.SUGGEST_INTENT_ACTION, SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID};

    /**
     * Inserts every row in one transaction and returns how many rows were written. URIs other than
     * the table URI are handed to the base class, which falls back to insert for each row.
     */
    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        if (URI_MATCHER.match(uri) != URI_VIDEO) {
            return super.bulkInsert(uri, values);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        int numInserted = 0;
        try {
            int length = values.length;
            for (int i = 0; i < length; i++) {
                ContentValues cv = values[i];
                // With REPLACE, a row whose media_id already exists deletes the old row and takes
                // its place. Re-sending the same media therefore refreshes it instead of failing,
                // though the row gets a new _id.
                if (db.insertWithOnConflict("video", null, cv, SQLiteDatabase.CONFLICT_REPLACE) != -1) {
                    numInserted++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            // If any insert throws before setTransactionSuccessful, ending here rolls back the
            // whole batch. Observers are then not notified, because the exception skips the next
            // line.
            db.endTransaction();
        }
        contentResolver.notifyChange(uri, null);
        return numInserted;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Delete is not implemented.");
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // Both the table URI and an item URI report the directory MIME type. Unmatched URIs throw
        // rather than return null.
        switch (URI_MATCHER.match(uri)) {
            case URI_VIDEO:
            case URI_VIDEO_ID:
                return GlobalSearchProvider.SuggestionColumns.CONTENT_TYPE;
            case URI_SEARCH_SUGGEST:
                return SearchManager.SUGGEST_MIME_TYPE;
            case URI_SHORTCUT:
                return SearchManager.SHORTCUT_MIME_TYPE;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        switch (URI_MATCHER.match(uri)) {
            case URI_VIDEO:
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Unlike bulkInsert, a plain insert has no conflict policy. A duplicate media_id
                // or a missing required column therefore yields -1 and ends in the SQLException
                // below.
                long rowId = db.insert("video", null, values);
                if (rowId > 0) {
                    Uri id = GlobalSearchProvider.SuggestionColumns.buildUriForId(rowId);
                    contentResolver.notifyChange(uri, null);
                    return id;
                }
                throw new SQLException("Failed to insert row into " + uri);
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // The context's resolver is kept so each write can call notifyChange. The helper does not
        // open the database here; that happens on the first getReadableDatabase or
        // getWritableDatabase call.
        contentResolver = context.getContentResolver();
        dbHelper = new SearchDatabaseHelper(context);
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        switch (URI_MATCHER.match(uri)) {
            case URI_VIDEO:
                // Direct table reads pass the caller's projection, selection and sort unchanged,
                // with no projection map applied. Only the table URI and the suggestion URIs are
                // answered here; an item URI such as video/5 falls to the default branch and
                // throws.
                cursor = dbHelper.getReadableDatabase().query("video",
                        projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case URI_SEARCH_SUGGEST:
                String query = null;
                // A non-empty selectionArgs wins; its first element is the search text. For
                // example, selectionArgs of {"news"} searches "news" whatever the URI's last
                // segment is.
                if (selectionArgs != null && selectionArgs.length > 0) {
                    query = selectionArgs[0];
                }
                cursor = querySuggestions(query != null ? query : uri.getLastPathSegment());
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Ties the cursor to the requested URI, so a notifyChange on that same URI tells the
        // cursor's observers to reload.
        cursor.setNotificationUri(contentResolver, uri);
        return cursor;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Update is not implemented.");
    }

    private Cursor querySuggestions(String query) {
        // The text is lowercased and stripped of diacritics so it can be compared with
        // deaccent_text, which holds titles stripped the same way. SQLite's default LIKE also
        // ignores case for ASCII letters.
        query = DiacriticsRemover.removeDiacritics(query.toLowerCase());
        // using % wildcards in the selection, so the query can match anywhere within the field
        String selection = GlobalSearchProvider.SuggestionColumns.DEACCENT_TEXT + " LIKE ?";
        // The text is bound as a parameter, not spliced into SQL. "Film" becomes "%film%" and
        // matches a stored "Nowy Film". A % or _ typed by the user still acts as a wildcard.
        String[] selectionArgs = new String[] { "%" + query + "%"};
        return SUGGEST_QUERY_BUILDER.query(dbHelper.getReadableDatabase(),
                SUGGEST_PROJECTION, selection, selectionArgs, null, null, null);
    }
}
