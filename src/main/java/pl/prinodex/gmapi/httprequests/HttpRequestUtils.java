/*
 * Assembles the query parameters for DRM and license HTTP requests, and reads an InputStream fully
 * into a String. buildDrmParams and buildLicenseParams both start from buildCommonParams and then
 * add their own fields to the same RequestParams object. buildCommonParams adds the login,
 * password hash, ids, client data, output format, download flag and quality. Among the shared
 * fields, a null String or an int below zero is left out instead of being sent.
 */
package pl.prinodex.gmapi.httprequests;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import pl.prinodex.gmapi.utils.RequestParams;

public class HttpRequestUtils {

    public static final String LICENSE_URL = "https://media-host.example/drm/wlicense/";

    public static final String CPID_KEY = "cpid";
    public static final String ID_KEY = "id";
    public static final String LOGIN_KEY = "login";
    private static final String PASSWD_MD5_KEY = "passwdmd5";
    private static final String CLIENT_ID_KEY = "client_id";
    private static final String CLTYPE_KEY = "cltype";
    private static final String OUTFORMAT_KEY = "outformat";
    public static final String DOWNLOAD_KEY = "download";
    public static final String QUALITY_KEY = "quality";

    private static final String DTYPE_KEY = "dtype";
    private static final String TOKEN_KEY = "token";

    public static final String CHECK_ONLY_KEY = "check_only";
    private static final String KEY_ID_KEY = "keyid";
    private static final String OBJECT_KEY = "object";

    public static final int TYPE_PRIMARY = 1;
    public static final int TYPE_SECONDARY = 2;
    public static final int TYPE_NONE = 0;

    public static final int MODE_ENABLED = 1;
    public static final int MODE_DISABLED = 0;

    /**
     * MODE_DEFAULT is tied to MODE_ENABLED, so it is 1 and follows any change to that constant.
     */
    public static final int MODE_DEFAULT = MODE_ENABLED;

    /**
     * Each int is checked with >= 0, so -1 leaves a field out while 0 is still sent. For example,
     * cpid = 0 adds a cpid entry of 0, but cpid = -1 adds nothing.
     */
    private static RequestParams buildCommonParams(String login,
                                           String passwdmd5,
                                           String id,
                                           int cpid,
                                           String clientId,
                                           String cltype,
                                           int outformat,
                                           int download,
                                           String quality) {
        // The map is created as HttpGmRequestParams, while callers only see the RequestParams
        // type.
        RequestParams params = new HttpGmRequestParams();

        if (login != null) {
            params.putParam(LOGIN_KEY, login);
        }

        if (passwdmd5 != null) {
            params.putParam(PASSWD_MD5_KEY, passwdmd5);
        }

        if (id != null) {
            params.putParam(ID_KEY, id);
        }

        if (cpid >= 0) {
            params.putParam(CPID_KEY, cpid);
        }

        if (clientId != null) {
            params.putParam(CLIENT_ID_KEY, clientId);
        }

        if (cltype != null) {
            params.putParam(CLTYPE_KEY, cltype);
        }

        if (outformat >= 0) {
            params.putParam(OUTFORMAT_KEY, outformat);
        }

        if (download >= 0) {
            params.putParam(DOWNLOAD_KEY, download);
        }

        if (quality != null) {
            params.putParam(QUALITY_KEY, quality);
        }

        return params;
    }

    public static RequestParams buildDrmParams(String dtype,
                                               String id,
                                               int cpid,
                                               String clientId,
                                               int outformat,
                                               String token,
                                               String cltype,
                                               int download,
                                               String login,
                                               String passwdmd5,
                                               String quality) {
        // The common fields go in first, then dtype and token, each only when non-null.
        RequestParams params =
                buildCommonParams(login, passwdmd5, id, cpid, clientId, cltype, outformat, download, quality);

        if (dtype != null) {
            params.putParam(DTYPE_KEY, dtype);
        }

        if (token != null) {
            params.putParam(TOKEN_KEY, token);
        }

        return params;
    }

    public static RequestParams buildLicenseParams(String id,
                                                   int cpid,
                                                   String clientId,
                                                   int outformat,
                                                   String cltype,
                                                   int download,
                                                   String login,
                                                   String passwdmd5,
                                                   int check_only,
                                                   String keyid,
                                                   byte[] object,
                                                   String quality) {
        RequestParams params =
                buildCommonParams(login, passwdmd5, id, cpid, clientId, cltype, outformat, download, quality);

        // check_only is put with no range check, so unlike the shared int fields a negative value
        // is still sent.
        params.putParam(CHECK_ONLY_KEY, check_only);

        if (keyid != null) {
            params.putParam(KEY_ID_KEY, keyid);
        }

        if (object != null) {
            // The byte array is stored as it is, with no encoding at this step.
            params.putParam(OBJECT_KEY, object);
        }

        return params;
    }

    /**
     * Reads the stream in 4096-byte chunks until a read returns no bytes, then decodes everything
     * with the platform default charset. An IOException or OutOfMemoryError ends reading quietly
     * and the bytes gathered so far are returned, so a failed read can give a partial or empty
     * string. The stream is closed in every case, and an error from close is ignored.
     */
    public static String readStream(InputStream stream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int len = 0;
            do {
                len = stream.read(buffer);

                if (len > 0) {
                    byteArrayOutputStream.write(buffer, 0, len);
                }
            } while (len > 0);
        } catch (IOException|OutOfMemoryError e) {
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }

        return byteArrayOutputStream.toString();
    }
}
