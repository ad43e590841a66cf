/*
 * Checks how the DRM data fetcher handles a DASH manifest. With a content-protection block it
 * reads the qualities, posts to the licence URL and, since that path refuses, must report a
 * licence failure and never success; without the block it reports no DRM and posts nothing to the
 * licence path. setUp serves both manifests from one template and sets the licence path to refuse;
 * fetch wires a DRM callback and a listener, then pumps the looper until one outcome is recorded.
 */
package pl.prinodex.downloader;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import pl.prinodex.flexidata.quality.WidevineQuality;
import pl.prinodex.testsupport.LocalStreamServer;
import pl.prinodex.wvdrmcallback.Gm20WidevineDrmCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Before a DRM download the fetcher reads the MPD (qualities for the dialog), then asks
 * the licence server for an offline licence; the stand-in refuses and the fetcher reports a
 * licence failure, never "acquired". Without protection it reports "no DRM".
 */
@RunWith(RobolectricTestRunner.class)
public class WidevineOfflineLicenceTest {

    /**
     * Template shared by both manifests: %s is filled with the protection element or with nothing,
     * and the two Representation entries are what the qualities assertion counts.
     */
    private static final String MPD = "<?xml version=\"1.0\"?>\n"
            + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" xmlns:cenc=\"urn:mpeg:cenc:2013\" xmlns:ms=\"urn:microsoft\" type=\"static\" mediaPresentationDuration=\"PT10M\" minBufferTime=\"PT2S\">\n"
            + "<Period id=\"p0\"><AdaptationSet id=\"1\" contentType=\"video\" mimeType=\"video/mp4\">%s\n"
            + "<Representation id=\"v720\" bandwidth=\"2000000\" width=\"1280\" height=\"720\"><BaseURL>v720.mp4</BaseURL></Representation>\n"
            + "<Representation id=\"v360\" bandwidth=\"600000\" width=\"640\" height=\"360\"><BaseURL>v360.mp4</BaseURL></Representation>\n"
            + "</AdaptationSet></Period></MPD>\n";

    private LocalStreamServer cdn;
    /**
     * Copy-on-write because listener callbacks may append while the test thread scans the list.
     */
    private final List<String> calls = new CopyOnWriteArrayList<String>();
    private WidevineDataFetcher fetcher;

    @Before
    public void setUp() throws Exception {
        cdn = new LocalStreamServer();
        // The licence URL appears both in the manifest's laurl element and in the callback built
        // in fetch, and both point at the refused path.
        String protection = "<ContentProtection schemeIdUri=\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\">"
                + "<ms:laurl licenseUrl=\"" + cdn.url("/licence?asset=m1") + "\"/>"
                + "<cenc:pssh>AAAAMnBzc2gAAAAA7e+LqXnWSs6jyCfc1R0h7QAAABIiCmRybTFhc3NldEjj3JWbBg==</cenc:pssh></ContentProtection>";
        cdn.put("/vod/drm.mpd", String.format(MPD, protection).getBytes("UTF-8"));
        cdn.put("/vod/free.mpd", String.format(MPD, "").getBytes("UTF-8"));
        // Requests to /licence are refused but still recorded in cdn.requests, which the first
        // test searches for a POST.
        cdn.refuse("/licence");
    }

    @After
    public void tearDown() {
        cdn.stop();
    }

    private void fetch(String path) throws Exception {
        Gm20WidevineDrmCallback drm = new Gm20WidevineDrmCallback(RuntimeEnvironment.getApplication(), "m1", "token", "origin",
                cdn.url("/licence"), 0, false, null, "TV Player test", "android");
        fetcher = new WidevineDataFetcher(RuntimeEnvironment.getApplication(), "m1", cdn.url(path), null, drm);
        fetcher.setWidevineDataListener(new WidevineDataFetcher.WidevineDataListener() {
            // Reading the manifest starts from onReady, so the listener drives the rest of the
            // flow.
            @Override public void onReady() { calls.add("ready"); fetcher.getMpd(); }
            @Override public void onNoDrm(String drmType) { calls.add("noDrm"); }
            @Override public void onLicenseAcquired() { calls.add("acquired"); }
            @Override public void onFailure(Exception e) { calls.add("failure"); }
            @Override public void onLicenseFailure(Exception e) { calls.add("licenceFailure"); }
        });
        // If the manifest is already marked ready when the listener is set, getMpd is called here
        // so the flow does not wait for an onReady this listener may not receive.
        if (fetcher.mpdReady) fetcher.getMpd();
        long end = System.currentTimeMillis() + 15000;
        // Stops at the first of the four outcomes; failure is included so a broken request ends
        // the wait instead of timing out, and the asserts then tell which one came.
        while (!(calls.contains("licenceFailure") || calls.contains("acquired") || calls.contains("noDrm") || calls.contains("failure"))) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no outcome: " + calls + " " + cdn.requests);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void refusedOfflineLicenceIsReportedAsLicenceFailure() throws Exception {
        fetch("/vod/drm.mpd");

        assertTrue(calls.toString(), calls.contains("licenceFailure"));
        assertFalse(calls.contains("acquired"));
        boolean asked = false;
        // ORs over every recorded request, so one POST to the licence path anywhere is enough.
        for (String r : cdn.requests) asked |= r.startsWith("POST /licence");
        assertTrue("licence server asked: " + cdn.requests, asked);
        List<WidevineQuality> qualities = fetcher.getQualities();
        // Two Representation elements, v720 and v360, give two qualities even though the licence
        // was refused.
        assertEquals(2, qualities.size());
    }

    @Test
    public void streamWithoutProtectionNeedsNoLicence() throws Exception {
        fetch("/vod/free.mpd");

        assertTrue(calls.toString(), calls.contains("noDrm"));
        // Each recorded request is checked, so any licence POST fails the test.
        for (String r : cdn.requests) assertFalse(r.startsWith("POST /licence"));
    }
}
