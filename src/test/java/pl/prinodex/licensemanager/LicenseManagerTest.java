/*
 * Tests how the licence manager handles replies from a local recording server. setUp closes the
 * instance that getInstance returns before each test. Each test then scripts the JSON reply on
 * /licence, calls getLicense and checks three things: whether the licence is active, how many
 * requests reached the server, and what getCachedLicense returns for the same material. The expiry
 * test instead feeds a reply straight to PseudoDrmParser and uses no server.
 */
package pl.prinodex.licensemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.prinodex.flexidata.sources.PseudoDrmData;
import pl.prinodex.flexiplayercore.player.players.PseudoDrmRequest;
import pl.prinodex.gmapi.httprequests.HttpGmRequestParams;
import pl.prinodex.gmapi.utils.RequestParams;
import pl.prinodex.pseudodrmcallback.PseudoDrmParser;
import pl.prinodex.stubs.RecordingServer;

@RunWith(RobolectricTestRunner.class)
public class LicenseManagerTest {

    /**
     * Local HTTP stub that answers scripted paths and records every request it receives. A new one
     * is opened for each test and closed in tearDown.
     */
    private RecordingServer server;

    @Before
    public void setUp() throws Exception {
        server = new RecordingServer();
        LicenseManager.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * These three values must match the MediaIdentifier(id, 1, "720p") used with getCachedLicense
     * below. Changing one here means changing the lookup too.
     */
    private RequestParams params(String id) {
        RequestParams params = new HttpGmRequestParams();
        params.putParam("id", id);
        params.putParam("cpid", 1);
        params.putParam("quality", "720p");
        return params;
    }

    /**
     * The pseudo-DRM data points at the same /licence URL that is also passed to getLicense.
     */
    private PseudoDrmRequest request() {
        PseudoDrmData data = new PseudoDrmData();
        data.setUrl(server.url("/licence"));
        return new PseudoDrmRequest(data);
    }

    /** A refusal by the licence server gives an inactive licence that is not kept. */
    @Test
    public void refusedLicenceStaysRefusedAndIsNotKept() throws Exception {
        // Status "err" with an err_text: the parser is expected to turn this into an inactive
        // licence that carries this text.
        server.answer("/licence", r -> "{\"resp\":{\"status\":\"err\",\"err_text\":\"No access to this material\"}}");
        LicenseManager manager = LicenseManager.getInstance(RuntimeEnvironment.getApplication());

        BaseLicense licence = manager.getLicense(request(), params("m42"), server.url("/licence"), new PseudoDrmParser(), true);
        assertFalse(licence.isActive());
        assertEquals("No access to this material", licence.getErrorText());
        // The material id from params travels to the server in the query string.
        assertTrue(server.received().get(0).query.contains("id=m42"));

        // Asked again: the server is asked again (nothing was kept).
        manager.getLicense(request(), params("m42"), server.url("/licence"), new PseudoDrmParser(), true);
        assertEquals(2, server.received().size());
        // Null for the same id, cpid and quality as params("m42") shows no entry was stored for
        // the refusal.
        assertNull(manager.getCachedLicense(new BaseLicense.MediaIdentifier("m42", 1, "720p"), new PseudoDrmParser()));
    }

    /** A granted licence is kept while valid, so the material is not asked for again. */
    @Test
    public void grantedLicenceIsKeptWhileValid() throws Exception {
        // valid_to_timestamp is in seconds. For example, at 1,700,000,000,000 ms this gives
        // 1,700,000,000 + 3600 = 1,700,003,600, one hour ahead.
        long validTo = System.currentTimeMillis() / 1000 + 3600;
        server.answer("/licence", r -> "{\"resp\":{\"status\":\"ok\",\"license\":{\"url\":\"http://127.0.0.1/v.mp4\",\"valid_to_timestamp\":" + validTo + "}}}");
        LicenseManager manager = LicenseManager.getInstance(RuntimeEnvironment.getApplication());

        assertTrue(manager.getLicense(request(), params("m43"), server.url("/licence"), new PseudoDrmParser(), true).isActive());
        assertTrue(manager.getLicense(request(), params("m43"), server.url("/licence"), new PseudoDrmParser(), true).isActive());
        // Only one request for two getLicense calls, so the second call was answered from the
        // cache.
        assertEquals(1, server.received().size());
        assertTrue(manager.getCachedLicense(new BaseLicense.MediaIdentifier("m43", 1, "720p"), new PseudoDrmParser()).isActive());
    }

    /** An expired licence is not active, even if the server once granted it. */
    @Test
    public void expiredLicenceIsNotActive() throws Exception {
        // A timestamp of 1000 seconds after the epoch has long passed, so even a status "ok" reply
        // parses as inactive.
        BaseLicense licence = new PseudoDrmParser().parse("{\"resp\":{\"status\":\"ok\",\"license\":{\"valid_to_timestamp\":1000}}}");
        assertFalse(licence.isActive());
    }
}
