/*
 * Sends I_Request calls over one shared Apache HttpClient and reads the replies. executeRequest
 * builds a GET or POST with the configured User-Agent. When the reply is JSON or XML, it
 * deserializes the body into the requested CommonResponse class with a shared Jackson mapper;
 * every other outcome yields null. fetchFavorites sends a favorites request and parses a 200 reply
 * with FavoritesParser. It hands the category ids to the callback and, for GET requests, stores
 * them through FavoritesManager.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.GetMedia.Services.parsers.FavoritesParser;
import pl.quadetec.ipla.HTTP.HttpClientProvider;
import pl.quadetec.ipla.Media.Category;
import pl.quadetec.ipla.Media.Favorites;
import pl.quadetec.ipla.Utils.FavoritesManager;

public class GetMediaTransitionalClient {

    private static final ObjectMapper mapper = new ObjectMapper();
    /**
     * A single client serves all requests; it is obtained once when the class loads.
     */
    private static final HttpClient httpClient = HttpClientProvider.getHttpClient();
    private final static String LOG_TAG = GetMediaTransitionalClient.class.getName();

    static {
        // Unknown JSON properties are ignored, so extra server fields do not make deserialization
        // fail.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static CommonResponse executeRequest(I_Request request, Class<? extends CommonResponse> clazz) throws IOException {
        try {
            String methodName = request.getMethodName();

            String userAgent = ConfigurationManager.getInstance().getUserAgent();

            HttpUriRequest httpRequest = null;
            // The method name must be exactly GET or POST and the matching URI must be non-null;
            // otherwise nothing is sent and the method returns null.
            if ("GET".equals(methodName) && request.getUriForGetMethod() != null) {
                httpRequest = new HttpGet(request.getUriForGetMethod().toString());
            }
            if ("POST".equals(methodName) && request.getUri() != null) {
                httpRequest = new HttpPost(request.getUri().toString());
                ((HttpPost) httpRequest).setEntity(new UrlEncodedFormEntity(request.getParamsForPostMethod()));
            }
            if (httpRequest != null) {
                httpRequest.setHeader("User-Agent", userAgent);
                httpRequest.getURI();
                httpRequest.getMethod();

                HttpResponse response = httpClient.execute(httpRequest);
                if (response != null) {

                    Header contentTypeHeader = response.getFirstHeader("Content-Type");
                    String contentType = contentTypeHeader != null ? contentTypeHeader.getValue() : "";
                    Integer statusCode = response.getStatusLine().getStatusCode();
                    InputStream responseData = response.getEntity().getContent();

                    // error handling http
                    if (statusCode == CommonResponse.STATUS_CODE_INTERNAL_SERVER_ERROR) {
                        DebugLog.debug(LOG_TAG, "Internal server error: " + statusCode.toString());
                    }

                    // Only the media type before any semicolon is compared, so "application/json;
                    // charset=UTF-8" matches application/json. JSON and XML both go to the same
                    // mapper; any other type closes the body and falls through to return null.
                    switch (contentType.split(";")[0].trim()) {
                        case "application/json":
                        case "application/xml":
                            return mapper.readValue(responseData, clazz);
                        default:
                            DebugLog.debug(LOG_TAG, "Unknown response content type: " + contentType);
                            responseData.close();
                    }
                } else {
                    DebugLog.debug(LOG_TAG, "Response is null!");
                }
            }
        } catch (Throwable t) {
            // Every failure, including network and parsing errors, is printed and turned into a
            // null result, so the declared IOException never leaves this method.
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike executeRequest, exceptions from sending the request or parsing the reply reach the
     * caller.
     */
    public static void fetchFavorites(I_Request request, FavoritesManager.REQUEST_TYPE type, FavoritesManager.FavoritesCallback callback) throws IOException {


        String userAgent = ConfigurationManager.getInstance().getUserAgent();

        HttpUriRequest httpRequest = null;
        if ("GET".equals(request.getMethodName())) {
            httpRequest = new HttpGet(request.getUriForGetMethod().toString());
        }
        if ("POST".equals(request.getMethodName())) {
            httpRequest = new HttpPost(request.getUri().toString());
            ((HttpPost) httpRequest).setEntity(new UrlEncodedFormEntity(request.getParamsForPostMethod()));
        }
        httpRequest.setHeader("User-Agent", userAgent);

        DebugLog.verbose(LOG_TAG, "favorites request url: " + request.getUri().toString());

        HttpResponse response = httpClient.execute(httpRequest);
        // Only a reply with a status line and status 200 counts as success; anything else goes to
        // the final else branch.
        if (response != null
                && response.getStatusLine() != null
                && response.getStatusLine().getStatusCode() == 200) {

            InputStream responseData = response.getEntity().getContent();
            Favorites favorites;
            try {
                favorites = FavoritesParser.parseFavorites(responseData);
            } finally {
                responseData.close();
            }

            if (favorites != null && favorites.getResp() != null) {
                // Category ids are kept in reply order; the list is empty when the reply has no
                // categories, and the callback still receives it.
                List<String> acquiredIds = new ArrayList<>();

                if (favorites.getResp().getCategories() != null) {
                    for (Category category : favorites.getResp().getCategories()) {
                        acquiredIds.add(category.getId());
                    }
                }

                if (callback != null) {
                    callback.onResult(favorites.getResp().getStatus(), acquiredIds);
                }

                // Only GET replies replace the stored observed ids, and this happens after the
                // callback has run.
                if (type == FavoritesManager.REQUEST_TYPE.GET) {
                    FavoritesManager.setObservedIds(acquiredIds);
                }

            } else if (callback != null) {
                callback.onDone();
            }

        } else {
            if (callback != null) {
                callback.onDone();
            }
            // Consumes the unread body so the connection is released.
            if (response != null && response.getEntity() != null) {
                response.getEntity().consumeContent();
            }
        }
    }
}
