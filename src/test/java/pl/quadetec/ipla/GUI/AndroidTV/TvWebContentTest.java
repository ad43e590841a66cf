/*
 * Hosts WebContentFragment in a plain activity with a given argument bundle and checks how it
 * reacts to the address in bundle_url. The web view client, fetched through the Robolectric
 * shadow, is called directly to act out a finished page and a link click.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * TV web content (WebContentFragment): the page address comes in "bundle_url"; the wheel
 * shows until the page is ready, links stay inside; without an address the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class TvWebContentTest {

    /**
     * Adds the fragment with commitNow, so by the time this returns the fragment has built its
     * views or finished the activity.
     */
    private static Activity host(Bundle args) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebContentFragment fragment = new WebContentFragment();
        fragment.setArguments(args);
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void pageLoadsWithWheelThenShowsAndKeepsLinksInside() {
        Bundle args = new Bundle();
        // A loopback address on port 1; the shadow web view only records URLs, so nothing is
        // fetched.
        args.putString("bundle_url", "http://127.0.0.1:1/help.html");
        Activity activity = host(args);

        StyledWebView web = (StyledWebView) activity.findViewById(R.id.fragment_web_web_view);
        View wheel = activity.findViewById(R.id.fragment_web_loading_wheel);
        assertEquals("http://127.0.0.1:1/help.html", shadowOf((WebView) web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, wheel.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        // Calling onPageFinished by hand acts as the page completing, which should hide the wheel
        // and show the page.
        shadowOf((WebView) web).getWebViewClient().onPageFinished(web, "http://127.0.0.1:1/help.html");
        assertEquals(View.GONE, wheel.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());

        // A true return means the client handles the link itself. The next lines expect it to load
        // the link in the same web view while the activity stays open.
        assertTrue(shadowOf((WebView) web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:1/rules.html"));
        assertEquals("http://127.0.0.1:1/rules.html", shadowOf((WebView) web).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutAddressTheScreenCloses() {
        // An empty bundle carries no bundle_url, and the fragment is expected to finish its host
        // at once.
        Activity activity = host(new Bundle());
        assertTrue(activity.isFinishing());
    }
}
