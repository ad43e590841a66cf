/*
 * Reads category content through the RPC service against a fresh backend stub. The number of
 * getCategoryContent calls the stub recorded tells cache hits apart from backend requests. Each
 * test starts with an initialised, emptied cache, so a test's first read goes to the backend.
 */
package pl.quadetec.ipla.GetMedia.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GetMedia.Services.Cache.CacheCleanerService;
import pl.quadetec.ipla.GetMedia.Services.Cache.CacheManager;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.CategoryContent;
import pl.quadetec.ipla.backend.BackendStub;

/** Catalogue answers are reused from the cache the backend allows, and emptied on task removal. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueCacheTest {

    @Before
    public void setUp() {
        BackendFixture.startBackend();
        CacheManager.getInstance().init();
        // Emptying the cache after init keeps an entry left by an earlier test from serving the
        // first read.
        CacheManager.getInstance().clearAllCache();
    }

    @After
    public void tearDown() {
        BackendFixture.stopBackend();
    }

    @Test
    public void categoryContentComesFromCacheUntilTheTaskIsRemoved() {
        // The same arguments are used for every read, so the second one can be matched to the
        // entry the first one left.
        CategoryContent first = GetMediaServicesRPC.getInstance().getCategoryContent(10, null, null, 0, 20);
        assertNotNull(first);
        // Films holds its two sub-categories' six titles.
        assertEquals(6, first.page);
        assertEquals(1, BackendStub.calls("getCategoryContent").size());

        CategoryContent again = GetMediaServicesRPC.getInstance().getCategoryContent(10, null, null, 0, 20);
        assertEquals(6, again.page);
        assertEquals("second read is served from the cache", 1, BackendStub.calls("getCategoryContent").size());

        // Calls onTaskRemoved, with an empty intent, on a service instance Robolectric creates.
        // The next read reaching the backend shows the cache was emptied.
        Robolectric.setupService(CacheCleanerService.class).onTaskRemoved(new Intent());

        GetMediaServicesRPC.getInstance().getCategoryContent(10, null, null, 0, 20);
        assertEquals("after task removal the backend is asked again", 2, BackendStub.calls("getCategoryContent").size());
    }

    @Test
    public void unknownCategoryGivesNoContentAndNothingCached() {
        // Category 999 is unknown to the stub. Both reads return null and both reach the backend,
        // so an empty answer is not cached.
        assertNull(GetMediaServicesRPC.getInstance().getCategoryContent(999, null, null, 0, 20));
        assertNull(GetMediaServicesRPC.getInstance().getCategoryContent(999, null, null, 0, 20));
        assertEquals(2, BackendStub.calls("getCategoryContent").size());
    }
}
