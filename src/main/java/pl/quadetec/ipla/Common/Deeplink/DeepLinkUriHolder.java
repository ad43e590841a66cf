/*
 * Holds one pending deep-link URI in a static slot. store keeps a re-parsed copy and ignores null,
 * and take returns the URI once and empties the slot.
 */
package pl.quadetec.ipla.Common.Deeplink;

import android.net.Uri;

public class DeepLinkUriHolder {
    private static Uri pendingUri;

    public static void store(Uri uri) {
        if (uri != null) {
            pendingUri = Uri.parse(uri.toString());
        }
    }

    public static Uri take() {
        Uri uri = pendingUri;
        pendingUri = null;
        return uri;
    }

    public static void clear() {
        pendingUri = null;
    }
}
