/*
 * Describes one playable source of a media item: its address or addresses, format, protection
 * flags, license and access data, with nested holders for per-scheme license settings.
 */
package pl.prinodex.flexidataadapter.media;

import java.util.ArrayList;
import java.util.List;

public class MediaSource {
    public String  format;
    public boolean downloadable;
    public boolean drm;
    public String  url;
    public List<String> urls;
    public String  licenseUrl;
    public String  token;
    public String  cdn;
    public String  mimeType;
    public long    expiry;
    public String  id;
    public String  quality;
    public String  keyId;
    public String  accessMethod;
    public long    size;
    public boolean granted;

    public AuthorizationServices authorizationServices;

    /**
     * Only urls gets a default empty list; authorizationServices and the other reference fields
     * stay null until assigned, and the numeric and boolean fields start at 0 or false.
     */
    public MediaSource()
    {
        urls = new ArrayList<String>();
    }

    public static class AuthorizationServices {
        public Widevine widevine;
        public Pseudo pseudo;

        public static class Widevine {
            public String  licenseUrl;
            public String  token;
            public String  version;
        }

        public static class Pseudo {
            public String  licenseUrl;
            public String  token;
            public String  version;
        }
    }
}
