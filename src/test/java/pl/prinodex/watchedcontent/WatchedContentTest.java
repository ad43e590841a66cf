/*
 * Tests how WatchedContent merges stored watch positions with a page from the backend. An
 * in-memory Store stands in for both the app's storage and its backend calls. Each test fills the
 * store, attaches it with setListener and then triggers preload, save, resetPosition or a
 * UserChangedEvent. It checks both the static WatchedContent.getWatchedContentData lookup and the
 * store's map. tearDown clears and destroys the instance because lookups go through a static
 * method that would otherwise see earlier tests' entries.
 */
package pl.prinodex.watchedcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.prinodex.flexidataadapter.media.MediaId;
import pl.prinodex.flexidataadapter.media.WatchedContentData;
import pl.prinodex.flexidataadapter.media.parsers.WatchedContentDataParser;

@RunWith(RobolectricTestRunner.class)
public class WatchedContentTest {

    /** The app's side of the watched positions: local store plus the backend's answers. */
    static class Store implements WatchedContentInterface {
        /**
         * Keyed by mediaId.id, as save puts entries. getAll hands out a copy, so changes made
         * through it never reach this map.
         */
        final Map<String, WatchedContentData> stored = new HashMap<>();
        /**
         * JSON of one backend page. When null, or when parsing fails, the download returns null.
         */
        String backendPage;
        String timeStamp;
        /**
         * Counts postMediaChangeEvent calls.
         */
        int changes;

        @Override public Map<String, WatchedContentData> getAll() { return new HashMap<>(stored); }
        @Override public void clearAll() { stored.clear(); }
        @Override public void save(WatchedContentData data) { stored.put(data.mediaId.id, data); }
        @Override public void saveAll(Map<String, WatchedContentData> map) { stored.putAll(map); }
        /**
         * Every filter argument is ignored; only backendPage decides the answer.
         */
        @Override public WatchedContentDownloadResult getLatelyWatchedContentDataList(String lastTimeStamp, int numberOfElements, Float maxPercent,
                Float minPercent, Integer daysBack, Integer iplaVersion, Integer windowsVersion, Integer androidVersion) {
            try {
                return backendPage == null ? null : WatchedContentDataParser.parseDownloadResult(backendPage);
            } catch (Exception e) {
                return null;
            }
        }
        /**
         * Returns null for any id and index.
         */
        @Override public WatchedContentData getWatchedContentData(String id, int index) { return null; }
        @Override public void setPreloadDataTimeStamp(String timeStamp) { this.timeStamp = timeStamp; }
        @Override public String getPreloadDataTimeStamp() { return timeStamp; }
        @Override public void clearLastDataDownloadTimestamp() { timeStamp = null; }
        @Override public void postMediaChangeEvent() { changes++; }
    }

    private final WatchedContent watched = new WatchedContent();

    @After
    public void tearDown() {
        watched.clear();
        watched.destroy();
    }

    /**
     * The index is always 1. lastWatchTime is an ISO-8601 UTC string, and the merge tests compare
     * it against the backend's lastWatchTime.
     */
    private static WatchedContentData data(String id, int seconds, double percent, String time) {
        WatchedContentData d = new WatchedContentData();
        d.mediaId = new MediaId();
        d.mediaId.id = id;
        d.mediaId.index = 1;
        d.lastDuration = seconds;
        d.lastPercent = percent;
        d.lastWatchTime = time;
        return d;
    }

    /** A position watched on another device (newer on the backend) is offered when the card is reopened. */
    @Test
    public void newerPositionFromAnotherDeviceWins() {
        Store store = new Store();
        // Local m1: 120 s and 2%. The backend's m1 has a later lastWatchTime with 600 s and 10.5%,
        // and m2 exists only on the backend.
        store.stored.put("m1", data("m1", 120, 2, "2026-01-01T10:00:00Z"));
        store.backendPage = "{\"results\":[{\"mediaId\":{\"id\":\"m1\",\"cpid\":1},\"lastWatchTime\":\"2026-01-02T20:00:00Z\",\"lastDuration\":600,\"lastPercent\":10.5},"
                + "{\"mediaId\":{\"id\":\"m2\",\"cpid\":1},\"lastWatchTime\":\"2026-01-02T21:00:00Z\",\"lastDuration\":60,\"lastPercent\":1}],\"total\":2,\"count\":2}";
        watched.setListener(store);

        // true asks the backend for a page; the guest test passes false and sets no page.
        watched.preload(true);

        assertTrue(watched.isDataPreloaded());
        assertEquals(600, WatchedContent.getWatchedContentData("m1").lastDuration);
        // getWatchedPosition returns the lastPercent of the merged entry, 10.5, not its seconds.
        assertEquals(10.5, watched.getWatchedPosition("m1"), 0.001);
        assertEquals(600, store.stored.get("m1").lastDuration);
        assertEquals(60, store.stored.get("m2").lastDuration);
        // A successful merge stores the preload timestamp through the listener.
        assertTrue(store.timeStamp != null);
        // Two entries are merged, yet only one change event is posted for the whole page.
        assertEquals(1, store.changes);
    }

    /** An older position from the backend does not overwrite the one just watched here. */
    @Test
    public void olderBackendPositionDoesNotOverwriteLocal() {
        Store store = new Store();
        // The local entry has the later lastWatchTime and 900 s, so the backend's 600 s must lose.
        store.stored.put("m1", data("m1", 900, 15, "2026-01-03T10:00:00Z"));
        store.backendPage = "{\"results\":[{\"mediaId\":{\"id\":\"m1\",\"cpid\":1},\"lastWatchTime\":\"2026-01-02T20:00:00Z\",\"lastDuration\":600}],\"total\":1}";
        watched.setListener(store);
        watched.preload(true);
        assertEquals(900, WatchedContent.getWatchedContentData("m1").lastDuration);
    }

    /** A guest's stored positions are loaded at start, so the card still offers to resume. */
    @Test
    public void guestKeepsStoredPositions() {
        Store store = new Store();
        store.stored.put("m1", data("m1", 300, 5, "2026-01-03T10:00:00Z"));
        watched.setListener(store);

        // With no backend page involved, the stored m1 becomes visible and the store keeps its
        // single entry.
        watched.preload(false);

        assertEquals(300, WatchedContent.getWatchedContentData("m1").lastDuration);
        assertEquals(1, store.stored.size());
    }

    /** Logging out drops the previous user's positions, also the stored ones. */
    @Test
    public void logoutDropsPositions() {
        Store store = new Store();
        watched.setListener(store);
        // Needed for the UserChangedEvent posted below to reach this instance.
        watched.registerEventBus();
        watched.save(data("m1", 300, 5, "2026-01-03T10:00:00Z"));
        assertEquals(1, store.stored.size());

        // The assertions follow right after post, so the logout handling must be finished by the
        // time post returns.
        EventBus.getDefault().post(new UserChangedEvent(true));

        assertNull(WatchedContent.getWatchedContentData("m1"));
        assertTrue(store.stored.isEmpty());
        assertFalse(watched.isDataPreloaded());
    }

    /** "Start from the beginning" resets the position of the material. */
    @Test
    public void resetPositionStartsFromTheBeginning() {
        Store store = new Store();
        watched.setListener(store);
        watched.save(data("m1", 300, 5, "2026-01-03T10:00:00Z"));
        // The reset must write lastDuration 0 both to the in-memory entry and through the listener
        // to the store.
        watched.resetPosition("m1");
        assertEquals(0, WatchedContent.getWatchedContentData("m1").lastDuration);
        assertEquals(0, store.stored.get("m1").lastDuration);
    }
}
