/*
 * Keeps a per-instance map of request header values, seeded from the enum's defaults, and writes
 * the non-null ones onto a connection after HttpClientProvider.prepareConnection has run.
 */
package pl.quadetec.ipla.GetMedia.Services;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.HTTP.HttpClientProvider;

@Deprecated
public class GetMediaServiceClient {

    private enum GetMediaServiceHeader {
        /**
         * USER_AGENT reads ConfigurationManager once, when the enum class is first loaded; the
         * other headers start unset.
         */
        USER_AGENT("User-Agent", ConfigurationManager.getInstance().getUserAgent()), ACCENT_ENCODING("Accept-Encoding", null), IF_MODIFIED_SINCE("If-Modified-Since", null), COOKIE("Cookie", null);

        private String headerName;
        private String headerValue;

        GetMediaServiceHeader(String name, String value) {
            headerName = name;
            headerValue = value;
        }

        String getValue() {
            return headerValue;
        }

        String getName() {
            return headerName;
        }
    }

    /**
     * Filled per instance from the enum defaults, so setHeader on one client leaves other clients
     * unchanged.
     */
    private final Map<GetMediaServiceHeader, String> headerValues = new HashMap<GetMediaServiceHeader, String>() {{
        for (GetMediaServiceHeader header : GetMediaServiceHeader.values()) {
            put(header, header.getValue());
        }
    }};

    /**
     * A null connection is ignored; headers are added in enum order with addRequestProperty,
     * skipping any whose value is null.
     */
    protected void applyHeaders(HttpURLConnection connection) {
        if (connection == null) {
            return;
        }

        HttpClientProvider.prepareConnection(connection, false);

        GetMediaServiceHeader[] headers = GetMediaServiceHeader.values();
        for (GetMediaServiceHeader header : headers) {
            String value = headerValues.get(header);
            if (value != null) {
                connection.addRequestProperty(header.getName(), value);
            }
        }
    }

    /**
     * Passing null unsets the header, since applyHeaders skips null values.
     */
    public void setHeader(GetMediaServiceHeader header, String value) {
        headerValues.put(header, value);
    }

    protected String getClientIdKey() {
        return "cuid";
    }
}
