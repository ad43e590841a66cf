/*
 * Tests GlobalSearchProvider's contract, with VideoProvider registered under its authority. Rows
 * go in through bulkInsert on the suggestion content URI and come back through the search-suggest
 * query path. row() builds one suggestion row, and suggest() sends the typed text both URI-encoded
 * in the path and as the first selection argument. The tests cover matching that ignores case and
 * diacritics, replacement of a row stored again under the same media id, and text given only as a
 * selection argument. They also cover DeepLinkActivity finishing for an id with no row, and
 * refusal of an unknown path.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pl.quadetec.ipla.GUI.DeepLinkActivity;

import pl.quadetec.ipla.Utils.AndroidTv.GlobalSearch.GlobalSearchProvider;
import pl.quadetec.ipla.Utils.AndroidTv.GlobalSearch.VideoProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The TV system search asks the app's provider for titles; the rows are the ones the app
 * stored for search (GlobalSearchInserter's bulk insert).
 */
@RunWith(RobolectricTestRunner.class)
public class TvGlobalSearchTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Runs before each test, creating a new provider instance for each.
        Robolectric.setupContentProvider(VideoProvider.class, GlobalSearchProvider.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Puts the title into both CATEGORY and SUGGEST_TEXT_1 and keeps deaccent as the separate
     * plain text. The card image URL is built from the media id.
     */
    private static ContentValues row(String mediaId, String title, String deaccent) {
        ContentValues v = new ContentValues();
        v.put(GlobalSearchProvider.SuggestionColumns.CATEGORY, title);
        v.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_TEXT_1, title);
        v.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_TEXT_2, "Description of " + title);
        v.put(GlobalSearchProvider.SuggestionColumns.MEDIA_ID, mediaId);
        v.put(GlobalSearchProvider.SuggestionColumns.MEDIA_CPID, 0);
        v.put(GlobalSearchProvider.SuggestionColumns.MEDIA_TYPE, "vod");
        v.put(GlobalSearchProvider.SuggestionColumns.DEACCENT_TEXT, deaccent);
        v.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_RESULT_CARD_IMAGE, "http://127.0.0.1/img/" + mediaId + ".jpg");
        v.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_DURATION, "0");
        v.put(GlobalSearchProvider.SuggestionColumns.SUGGEST_INTENT_ACTION, "GLOBALSEARCH");
        return v;
    }

    private Cursor suggest(String text) {
        // The text travels twice: URI-encoded as the segment after SUGGEST_URI_PATH_QUERY, and raw
        // as args[0].
        Uri uri = Uri.parse("content://" + GlobalSearchProvider.AUTHORITY + "/"
                + SearchManager.SUGGEST_URI_PATH_QUERY + "/" + Uri.encode(text));
        return resolver.query(uri, null, null, new String[] {text}, null);
    }

    @Test
    public void typedTitleFindsStoredTitleWithIntentForTheCard() {
        int inserted = resolver.bulkInsert(GlobalSearchProvider.SuggestionColumns.CONTENT_URI, new ContentValues[] {
                row("m1", "Evening News", "evening news"),
                row("m2", "Zażółć Film", "zazolc film")});
        // bulkInsert reports how many rows it stored, one per ContentValues given.
        assertEquals(2, inserted);

        // The capitalised NEWS matches only the first row, and the result carries the intent
        // action, the media id and a non-null intent data id.
        Cursor c = suggest("NEWS");
        assertEquals(1, c.getCount());
        assertTrue(c.moveToFirst());
        assertEquals("Evening News", c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        assertEquals("GLOBALSEARCH", c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_ACTION)));
        assertEquals("m1", c.getString(c.getColumnIndex(GlobalSearchProvider.SuggestionColumns.MEDIA_ID)));
        assertFalse(c.isNull(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID)));
        c.close();

        // Letters with diacritics typed by the user still match the stored plain text.
        Cursor accented = suggest("żółć");
        // Only the second row's plain text matches the accented input.
        assertEquals(1, accented.getCount());
        accented.close();
    }

    @Test
    public void storingTheSameMediaAgainReplacesItsRow() {
        resolver.bulkInsert(GlobalSearchProvider.SuggestionColumns.CONTENT_URI, new ContentValues[] {row("m1", "Old Title", "old title")});
        resolver.bulkInsert(GlobalSearchProvider.SuggestionColumns.CONTENT_URI, new ContentValues[] {row("m1", "New Title", "new title")});

        // The second insert under m1 replaced the first, so "old" finds nothing and "title" finds
        // exactly one row, carrying the new title.
        assertEquals(0, suggest("old").getCount());
        Cursor c = suggest("title");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("New Title", c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        c.close();
    }

    @Test
    public void typedTextGivenAsSelectionArgumentIsSearched() {
        resolver.bulkInsert(GlobalSearchProvider.SuggestionColumns.CONTENT_URI, new ContentValues[] {row("m1", "Evening News", "evening news")});

        // With searchSuggestSelection set, the system search sends the text only as selection argument.
        Uri uri = Uri.parse("content://" + GlobalSearchProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        // No text follows the suggest path here, so the match can come only from args[0].
        Cursor c = resolver.query(uri, null, " ?", new String[] {"news"}, null);
        assertEquals(1, c.getCount());
        c.close();
    }

    /** A search result whose row is gone (the stored titles were replaced meanwhile) closes the link screen. */
    @Test
    public void resultWithNoStoredRowClosesTheLinkScreen() throws Exception {
        // The data URI ends in an id for which nothing was stored.
        Intent intent = new Intent("GLOBALSEARCH", Uri.parse("content://" + GlobalSearchProvider.AUTHORITY + "/search/gone"));
        ActivityController<DeepLinkActivity> link = Robolectric.buildActivity(DeepLinkActivity.class, intent).setup();
        // Polls up to 100 times at 50 ms, idling the main looper so the activity's posted work
        // runs, until the activity is finishing.
        for (int i = 0; i < 100 && !link.get().isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertTrue(link.get().isFinishing());
    }

    @Test(expected = UnsupportedOperationException.class)
    public void unknownUriIsRefused() {
        // A path other than the suggest query must throw; the expected exception on the annotation
        // is this test's only check.
        resolver.query(Uri.parse("content://" + GlobalSearchProvider.AUTHORITY + "/other"), null, null, null, null);
    }
}
