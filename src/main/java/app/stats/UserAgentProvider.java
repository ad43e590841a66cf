/*
 * Builds the client user-agent from the WebView default agent, or returns only the client token.
 */
package app.stats;

import android.webkit.WebSettings;

import timber.log.Timber;

import pl.quadetec.ipla.General.IplaProcess;

public class UserAgentProvider {
    public static String getUserAgent(){

	    try {
		    String ua = WebSettings.getDefaultUserAgent(IplaProcess.getInstance() /* context */);
		    // With no "(" present, indexOf gives -1 and substring throws, so the catch leads to
		    // the bare token.
		    if (!ua.substring(ua.indexOf("(")).isEmpty()) {
			    return "ipla_MOBILE/4.6.3 (" + ua.substring(ua.indexOf("(")) + ")";
		    }
	    } catch (Throwable t) {
		    Timber.e(t);
	    }

        return "ipla_MOBILE/4.6.3";
    }
}
