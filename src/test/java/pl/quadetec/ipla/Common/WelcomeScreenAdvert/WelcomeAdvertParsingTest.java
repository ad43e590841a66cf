/*
 * Fetches an ad XML from the backend stub over a plain HttpURLConnection and feeds it to
 * AdvertWelcomeParser, with ShadowXml installed through @Config. The stub is started before and
 * stopped after each test, and base is the address that start returns.
 */
package pl.quadetec.ipla.Common.WelcomeScreenAdvert;

import static org.junit.Assert.assertTrue;


import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.prinodex.stubs.ShadowXml;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * A placement the ad server does not know gives no advert to show (the start-page advert
 * itself: WelcomeAdvertTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowXml.class)
public class WelcomeAdvertParsingTest {

    private String base;

    @Before
    public void setUp() {
        base = BackendStub.start();
    }

    @After
    public void tearDown() {
        BackendStub.stop();
    }

    private AdvertWelcomeParser fetch(String placementId) throws Exception {
        // The placement id and "/aocodetype=1" form a single id value, so the stub sees
        // id=nothing-here/aocodetype=1.
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "ads/ad.xml?id=" + placementId + "/aocodetype=1").openConnection();
        AdvertWelcomeParser parser = new AdvertWelcomeParser();
        InputStream in = connection.getInputStream();
        // Parsing must succeed even for an unknown placement; the absence of an advert is checked
        // on getAdvert.
        assertTrue(parser.parse(in));
        return parser;
    }

    @Test
    public void unknownPlacementGivesNoAdvert() throws Exception {
        AdvertData advert = fetch("nothing-here").getAdvert();
        // Either a null advert or one that is not valid counts as nothing to show.
        assertTrue("no advert to show", advert == null || !advert.isValid());
    }
}
