/*
 * Sends JSON-RPC 2.0 requests for catalogue navigation, media details, channel programmes, search,
 * staff recommendations and watched-content data, and turns each result into model objects through
 * the matching parser. Nearly every public method follows one path: read the endpoint URL from
 * ConfigurationManager, fill a parameter map, add the map from getSessionParams under authData
 * when it is non-null, build RpcRequestParams, call sendRequest inherited from RPCService, then
 * parse response.getResult() as a string. Exceptions raised inside each request's try block are
 * caught in the method, so most methods return null on failure and getSearchSuggestions returns an
 * empty list; callers must check what they get back. Methods whose results hold media item lists
 * also put those items into the shared MediaCache. Callers reach the single instance through
 * getInstance.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

import android.support.annotation.Nullable;

import com.thetransactioncompany.jsonrpc2.JSONRPC2Response;
import com.thetransactioncompany.jsonrpc2.client.JSONRPC2SessionException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.prinodex.downloader.DownloaderPackage;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.prinodex.flexidataadapter.media.WatchedContentData;
import pl.prinodex.flexidataadapter.media.parsers.PlaybackItemParser;
import pl.prinodex.flexidataadapter.media.parsers.WatchedContentDataParser;
import pl.prinodex.watchedcontent.WatchedContentDownloadResult;
import pl.quadetec.ipla.Common.MediaCache;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.GetMedia.Services.Errors.GetMediaException;
import pl.quadetec.ipla.GetMedia.Services.parsers.CategoryContentParser;
import pl.quadetec.ipla.GetMedia.Services.parsers.CategoryParser;
import pl.quadetec.ipla.GetMedia.Services.parsers.ChannelsParser;
import pl.quadetec.ipla.GetMedia.Services.parsers.ConfigurationParser;
import pl.quadetec.ipla.GetMedia.Services.parsers.FilterParser;
import pl.quadetec.ipla.GetMedia.Services.parsers.MediaDefParser;
import pl.quadetec.ipla.GetMedia.Services.parsers.MediaSuggestionParser;
import pl.quadetec.ipla.GetMedia.Services.parsers.StaffRecommendationContentParser;
import pl.quadetec.ipla.GetMedia.Services.parsers.StaffRecommendationsListParser;
import pl.quadetec.ipla.GetMedia.Services.parsers.SubCategoryParser;
import pl.quadetec.ipla.Media.Category;
import pl.quadetec.ipla.Media.CategoryContent;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Media.Collection;
import pl.quadetec.ipla.Media.Configuration;
import pl.prinodex.gmapi.errors.Errors;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.MediaSuggestion;
import pl.quadetec.ipla.Media.StaffRecommendations.StaffRecommendationContent;
import pl.quadetec.ipla.Media.StaffRecommendations.StaffRecommendationsListItem;
import pl.quadetec.ipla.Media.SubCategory;
import pl.quadetec.ipla.Utils.Constants;
import pl.quadetec.ipla.Utils.FileStorage;

public class GetMediaServicesRPC extends RPCService
{
    /**
     * Constant handed back by getTag for this service.
     */
    private static String tag3 = "GetMediaServicesRPC";
    private static boolean initialized = false;

    /**
     * Lazy holder for the single instance: the JVM initializes this nested class, and so runs the
     * GetMediaServicesRPC constructor, only when getInstance first reads the field, and class
     * initialization is serialized by the JVM, so concurrent first calls still receive one object.
     */
    private static class InstanceHolder {
        static final GetMediaServicesRPC instance = new GetMediaServicesRPC();
    }


    /**
     * Every call returns the same object built by InstanceHolder, so anything stored in fields of
     * RPCService is shared by all callers of this service.
     */
    public static GetMediaServicesRPC getInstance()
    {
        return InstanceHolder.instance;
    }


    /**
     * Overrides the base-class hook with the constant tag3; the value never changes at run time.
     */
    @Override
    public String getTag()
    {
        return tag3;
    }



    /**
     * Fetches one page of a category's items as CategoryContent. Paging keys go out only for
     * non-negative values, so offset 0 with limit -1 sends offset 0 and no limit key. Filters are
     * merged by type through groupFilters and the collection is flattened through toCollectionMap
     * before sending, and the device map is attached when it has entries. The parsed items are put
     * into MediaCache. The result is null when the response carries no result or when an exception
     * is caught before ret is set.
     */
    public CategoryContent getCategoryContent(int categoryId, List<Filter> filters, Collection collection, int offset, int limit)
    {
        CategoryContent ret = null;
        try
        {
            String url = ConfigurationManager.getInstance().getCategoryContentUrl();
            Map<String, Object> map = new HashMap();
            map.put("catid", categoryId);
            // getSessionParams takes the service group and the RPC method name; when it returns
            // null the request is sent with no authData key at all.
            Map<String, String> authDataMap = getSessionParams("navigation", "getCategoryContent");
            if(authDataMap != null)
                map.put("authData", authDataMap);

            // A negative value is the caller's way to leave the key out; 0 is still sent, because
            // the test is greater-or-equal.
            if(offset >= 0)
                map.put("offset", offset);
            if(limit >= 0)
                map.put("limit", limit);

            if(filters != null)
            {
                // groupFilters merges filters that share an id into one entry holding a list of
                // values; an empty filter list becomes an empty list, which is still sent under
                // the filters key.
                List<HashMap<String, Object>> filtersList = groupFilters(filters);
                map.put("filters", filtersList);
            }

            if(collection != null)
            {
                HashMap<String, String> collectionMap = toCollectionMap(collection);
                map.put("collection", collectionMap);
            }

            // The device map is attached only when it has at least one entry; a null or empty map
            // leaves the deviceId key out.
            Map<String, String> deviceIdMap = createDeviceMap();
            if(deviceIdMap != null && !deviceIdMap.isEmpty()) {
                map.put("deviceId", deviceIdMap);
            }

            // The builder receives this method's own GM-exception and empty-response codes
            // together with the URL, the RPC method name and the parameter map.
            RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withUrl(url)
                    .withMethod("getCategoryContent")
                    .withParams(map)
                    .withGmException(Errors.CODES.GET_CATEGORY_CONTENT_GM_EXCEPTION)
                    .withEmptyException(Errors.CODES.GET_CATEGORY_CONTENT_EMPTY_RESPONSE)
                    .build();

            JSONRPC2Response response = sendRequest(requestParams);

            // A null response or a null result leaves ret null, and that null is what the caller
            // receives.
            if (response != null && response.getResult() != null)
            {
                ret = CategoryContentParser.parseCategoryContent(response.getResult().toString());
                // Every item of the parsed results is stored in the shared MediaCache before the
                // content is returned.
                MediaCache.getInstance().putAll(ret.getResults());
            }
        }
        catch (JSONRPC2SessionException e)
        {
            // Session errors from the JSON-RPC client are wrapped in a CustomException with this
            // method's code and name; nothing is rethrown, so the method goes on to return ret.
            new CustomException(Errors.CODES.GET_CATEGORY_CONTENT_JSONRPC2_ERROR, "getCategoryContent", e.getMessage(), e);
        }
        catch (MalformedURLException e)
        {
            // MalformedURLException is a subclass of IOException, so it has to be caught before
            // the IOException clause; Java rejects a subclass catch placed after its superclass.
            new CustomException(Errors.CODES.GET_CATEGORY_CONTENT_MALFORMED_URL, "getCategoryContent", e.getMessage(), e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // InterruptedIOException is raised when a blocking read or write is interrupted; in
            // that case the CustomException gets a fresh cause naming the thread interruption
            // instead of the original exception, while both branches use the same
            // unknown-exception code.
            if(e instanceof InterruptedIOException)
                new CustomException(Errors.CODES.GET_CATEGORY_CONTENT_UNKNOWN_EXCEPTION, "getCategoryContent", e.getMessage(), new Exception("getCategoryContent thread interrupted!") );
            else
                new CustomException(Errors.CODES.GET_CATEGORY_CONTENT_UNKNOWN_EXCEPTION, "getCategoryContent", e.getMessage(), e);
        }
        catch (GetMediaException e)
        {
            e.printStackTrace();
            // A GetMediaException is passed whole to the CustomException constructor, together
            // with a new Exception that has no message.
            new CustomException(e, new Exception());
        }
        catch (CustomException e)
        {
            // A CustomException is already this service's own error type; it is printed and not
            // wrapped again.
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any remaining failure, including runtime exceptions raised by a parser, is reported
            // with the unknown-exception code.
            new CustomException(Errors.CODES.GET_CATEGORY_CONTENT_UNKNOWN_EXCEPTION, "getCategoryContent", e.getMessage(), e);
        }

        return ret;
    }

    /**
     * Asks the searchAutocomplete method for suggestions matching query, paged by offset and limit
     * under the same non-negative rule as getCategoryContent. Unlike most methods here it never
     * returns null: a missing result or any caught exception falls through to a new empty
     * ArrayList, so callers can iterate over the result straight away. The query is put into the
     * parameter map unchanged, with no trimming or length check, and no device map is sent.
     */
    public List<MediaSuggestion> getSearchSuggestions(String query, int offset, int limit)
    {
        // The RPC method name is kept in one variable because it is used for getSessionParams, the
        // builder and every CustomException below.
        String methodName = "searchAutocomplete";

        try
        {
            String url = ConfigurationManager.getInstance().getSearchAutocompleteUrl();

            Map<String, Object> map = new HashMap();
            map.put("query", query);
            Map<String, String> authDataMap = getSessionParams("navigation", methodName);
            if(authDataMap != null)
                map.put("authData", authDataMap);
            if(offset >= 0)
                map.put("offset", offset);
            if(limit >= 0)
                map.put("limit", limit);

            RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withUrl(url)
                    .withMethod(methodName)
                    .withParams(map)
                    .withGmException(Errors.CODES.GET_SEARCH_SUGGESTIONS_GM_EXCEPTION)
                    .withEmptyException(Errors.CODES.GET_SEARCH_SUGGESTIONS_EMPTY_RESPONSE)
                    .build();

            JSONRPC2Response response = sendRequest(requestParams);

            // A parsed list is returned from inside the try; every other path, including a null
            // response, ends at the empty-list return at the bottom.
            if (response != null && response.getResult() != null)
                return MediaSuggestionParser.parse(response.getResult().toString());
        }
        catch (JSONRPC2SessionException e)
        {
            // Search failures use the GET_SEARCH_SUGGESTIONS codes; the CustomException is built
            // but not rethrown, and the empty list is returned.
            new CustomException(Errors.CODES.GET_SEARCH_SUGGESTIONS_JSONRPC2_ERROR, methodName, e.getMessage(), e);
        }
        catch (MalformedURLException e)
        {
            new CustomException(Errors.CODES.GET_SEARCH_SUGGESTIONS_MALFORMED_URL, methodName, e.getMessage(), e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // Unlike getCategoryContent, no special case is made here for InterruptedIOException.
            new CustomException(Errors.CODES.GET_SEARCH_SUGGESTIONS_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }
        catch (GetMediaException e)
        {
            e.printStackTrace();
            new CustomException(e, new Exception());
        }
        catch (CustomException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_SEARCH_SUGGESTIONS_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }

        // Reached after a null response, a null result or any caught exception; a new list is
        // created on each call.
        return new ArrayList<MediaSuggestion>();
    }

    /**
     * Loads a category by id and parses it with CategoryParser. When ConfigurationManager has no
     * URL for this call the method returns null at once, before getSessionParams is called or any
     * request is sent. Only the basic-navigation variants check the URL this way;
     * getCategoryWithFlatNavigation and getCategory pass whatever URL they read on to the builder.
     */
    public Category getCategoryWithBasicNavigation(int categoryId) {
        Category ret = null;
        String methodName = "getCategoryWithBasicNavigation";

        try
        {
            String url = ConfigurationManager.getInstance().getCategoryBasicNavigationUrl();
            // A null URL means this endpoint is not configured; returning here skips the whole
            // request and all error reporting.
            if (url == null) {
                return null;
            }

            Map<String, Object> map = new HashMap();
            map.put("catid", categoryId);
            // Only catid and authData are sent; this call has no paging, filters or device map.
            Map<String, String> authDataMap = getSessionParams("navigation", methodName);
            if(authDataMap != null)
                map.put("authData", authDataMap);

            RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withUrl(url)
                    .withMethod(methodName)
                    .withParams(map)
                    .withGmException(Errors.CODES.GET_C_BASIC_NAVIGATION_GM_EXCEPTION)
                    .withEmptyException(Errors.CODES.GET_C_BASIC_NAVIGATION_EMPTY_RESPONSE)
                    .build();

            JSONRPC2Response response = sendRequest(requestParams);

            if (response != null && response.getResult() != null) {
                ret =  CategoryParser.parseCategory(response.getResult().toString());
            }
        }
        catch (JSONRPC2SessionException e)
        {
            new CustomException(Errors.CODES.GET_C_BASIC_NAVIGATION_JSONRPC2_ERROR, methodName, e.getMessage(), e);
        }
        catch (MalformedURLException e)
        {
            new CustomException(Errors.CODES.GET_C_BASIC_NAVIGATION_MALFORMED_URL, methodName, e.getMessage(), e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_C_BASIC_NAVIGATION_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }
        catch (GetMediaException e)
        {
            e.printStackTrace();
            new CustomException(e, new Exception());
        }
        catch (CustomException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_C_BASIC_NAVIGATION_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }

        return ret;
    }

    /**
     * Same request shape as getCategoryWithBasicNavigation, with the flat-navigation URL, RPC
     * method and error codes, parsed by the same CategoryParser. There is no null-URL check here:
     * the URL goes straight to the builder and sendRequest, and if either of them throws, the
     * handlers below catch it and null is returned.
     */
    public Category getCategoryWithFlatNavigation(int categoryId)
    {
        Category ret = null;
        String methodName = "getCategoryWithFlatNavigation";

        try
        {
            String url = ConfigurationManager.getInstance().getCategoryFlatNavigationUrl();

            Map<String, Object> map = new HashMap();
            map.put("catid", categoryId);
            Map<String, String> authDataMap = getSessionParams("navigation", methodName);
            if(authDataMap != null)
                map.put("authData", authDataMap);

            RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withUrl(url)
                    .withMethod(methodName)
                    .withParams(map)
                    .withGmException(Errors.CODES.GET_C_FLAT_NAVIGATION_GM_EXCEPTION)
                    .withEmptyException(Errors.CODES.GET_C_FLAT_NAVIGATION_EMPTY_RESPONSE)
                    .build();

            JSONRPC2Response response = sendRequest(requestParams);

            // The flat and basic variants share CategoryParser.parseCategory, so both yield the
            // same Category type.
            if (response != null && response.getResult() != null)
                ret =  CategoryParser.parseCategory(response.getResult().toString());
        }
        catch (JSONRPC2SessionException e)
        {
            new CustomException(Errors.CODES.GET_C_FLAT_NAVIGATION_JSONRPC2_ERROR, methodName, e.getMessage(), e);
        }
        catch (MalformedURLException e)
        {
            new CustomException(Errors.CODES.GET_C_FLAT_NAVIGATION_MALFORMED_URL, methodName, e.getMessage(), e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_C_FLAT_NAVIGATION_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }
        catch (GetMediaException e)
        {
            e.printStackTrace();
            new CustomException(e, new Exception());
        }
        catch (CustomException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_C_FLAT_NAVIGATION_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }

        return ret;
    }

    /**
     * The category with its navigation (collections, filters), by the "getCategory" service.
     */
    public Category getCategory(int categoryId)
    {
        Category ret = null;
        String methodName = "getCategory";

        try
        {
            // The URL for getCategory comes from getServiceBv rather than from a getter named
            // after this call.
            String url = ConfigurationManager.getInstance().getServiceBv();

            Map<String, Object> map = new HashMap();
            map.put("catid", categoryId);
            Map<String, String> authDataMap = getSessionParams("navigation", methodName);
            if(authDataMap != null)
                map.put("authData", authDataMap);

            RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withUrl(url)
                    .withMethod(methodName)
                    .withParams(map)
                    .withGmException(Errors.CODES.GET_CATEGORY_GM_EXCEPTION)
                    .withEmptyException(Errors.CODES.GET_CATEGORY_EMPTY_RESPONSE)
                    .build();

            JSONRPC2Response response = sendRequest(requestParams);

            // A null result leaves ret null; the parsed Category is not put into any cache.
            if (response != null && response.getResult() != null)
                ret =  CategoryParser.parseCategory(response.getResult().toString());
        }
        catch (JSONRPC2SessionException e)
        {
            new CustomException(Errors.CODES.GET_CATEGORY_JSONRPC2_ERROR, methodName, e.getMessage(), e);
        }
        catch (MalformedURLException e)
        {
            new CustomException(Errors.CODES.GET_CATEGORY_MALFORMED_URL, methodName, e.getMessage(), e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_CATEGORY_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }
        catch (GetMediaException e)
        {
            e.printStackTrace();
            new CustomException(e, new Exception());
        }
        catch (CustomException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_CATEGORY_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }

        return ret;
    }

    /**
     * Lists the subcategories of categoryId, parsed by SubCategoryParser into a list. Only catid
     * and authData are sent. The result is null when the response has no result or when any
     * exception is caught; an empty list is whatever the parser produces for an empty result.
     */
    public List<SubCategory> getSubCategories(int categoryId)
    {
        List<SubCategory> ret = null;
        String methodName = "getSubCategories";

        try
        {
            String url = ConfigurationManager.getInstance().getSubCategoriesUrl();

            Map<String, Object> map = new HashMap();
            map.put("catid", categoryId);
            Map<String, String> authDataMap = getSessionParams("navigation", methodName);
            if(authDataMap != null)
                map.put("authData", authDataMap);

            RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withUrl(url)
                    .withMethod(methodName)
                    .withParams(map)
                    .withGmException(Errors.CODES.GET_SUB_CATEGORIES_GM_EXCEPTION)
                    .withEmptyException(Errors.CODES.GET_SUB_CATEGORIES_EMPTY_RESPONSE)
                    .build();

            JSONRPC2Response response = sendRequest(requestParams);
            // The parser receives the result's string form; a parse exception is handled by the
            // final catch, leaving ret null.
            if (response != null && response.getResult() != null)
                ret =  SubCategoryParser.parse(response.getResult().toString());
        }
        catch (JSONRPC2SessionException e)
        {
            new CustomException(Errors.CODES.GET_SUB_CATEGORIES_JSONRPC2_ERROR, methodName, e.getMessage(), e);
        }
        catch (MalformedURLException e)
        {
            new CustomException(Errors.CODES.GET_SUB_CATEGORIES_MALFORMED_URL, methodName, e.getMessage(), e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_SUB_CATEGORIES_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }
        catch (GetMediaException e)
        {
            e.printStackTrace();
            new CustomException(e, new Exception());
        }
        catch (CustomException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_SUB_CATEGORIES_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }

        return ret;
    }


    /**
     * Requests getClientId with the device map as the only possible parameter: no authData is
     * added and no session parameters are read. The result is taken as a string with toString,
     * without a parser. Every exception, CustomException included, is caught below, so callers
     * receive null on failure rather than a thrown exception.
     */
    public String getClientID() throws CustomException
    {
        String ret = null;
        String methodName = "getClientId";

        try
        {
            String url = ConfigurationManager.getInstance().getClientIdUrl();

            Map<String, Object> map = new HashMap();

            // With a null or empty device map the request goes out with an empty parameter map.
            Map<String, String> deviceIdMap = createDeviceMap();
            if(deviceIdMap != null && !deviceIdMap.isEmpty()) {
                map.put("deviceId", deviceIdMap);
            }

            RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withUrl(url)
                    .withMethod(methodName)
                    .withParams(map)
                    .withGmException(Errors.CODES.GET_CATEGORY_GM_EXCEPTION)
                    .withEmptyException(Errors.CODES.GET_CATEGORY_EMPTY_RESPONSE)
                    .build();

            JSONRPC2Response response = sendRequest(requestParams);
            if (response != null && response.getResult() != null) {
                // toString gives the textual form of whatever the JSON result is, so no parsing or
                // validation happens here.
                ret = response.getResult().toString();
            }
        }
        catch (JSONRPC2SessionException e)
        {
            new CustomException(Errors.CODES.GET_CATEGORY_JSONRPC2_ERROR, methodName, e.getMessage(), e);
        }
        catch (MalformedURLException e)
        {
            new CustomException(Errors.CODES.GET_CATEGORY_MALFORMED_URL, methodName, e.getMessage(), e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_CATEGORY_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }
        catch (GetMediaException e)
        {
            e.printStackTrace();
            new CustomException(e, new Exception());
        }
        catch (CustomException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_CATEGORY_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }

        return ret;
    }

    /**
     * Fetches the service configuration and parses it with ConfigurationParser. Unlike the other
     * calls, the URL does not come from a ConfigurationManager getter. A result that parses to
     * null is reported with a CustomException carrying a fixed message, and the method then
     * returns null just as for a failed request.
     */
    public Configuration getConfiguration()
    {
        String methodName = "getConfiguration";
        Configuration ret = null;
        try
        {
            Map<String, Object> map = new HashMap();
            Map<String, String> authDataMap = getSessionParams("system", methodName);
            if(authDataMap != null)
                map.put("authData", authDataMap);

            // This URL is fixed in code rather than read from ConfigurationManager; the backend
            // address setting (ConfigurationManager.resolveBackendUrl) points it at the backend in
            // use. Session params use the "system" scope.
            RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withUrl(ConfigurationManager.resolveBackendUrl("https://gm2.api.example/rpc/system/"))
                    .withMethod(methodName)
                    .withParams(map)
                    .withGmException(Errors.CODES.GET_CONFIGURATION_GM_EXCEPTION)
                    .withEmptyException(Errors.CODES.GET_CONFIGURATION_EMPTY_RESPONSE)
                    .build();

            JSONRPC2Response response = sendRequest(requestParams);
            if (response != null && response.getResult() != null)
            {
                ret =  ConfigurationParser.parse(response.getResult().toString());

                // A present result that parses to null gets its own report with the
                // unknown-exception code; the method still returns the null ret.
                if(ret == null) {
                    new CustomException(Errors.CODES.GET_CONFIGURATION_UNKNOWN_EXCEPTION, methodName, "CONFIGURATION NULL AFTER PARSING",  new Exception());
                }
            }
        }
        catch (JSONRPC2SessionException e)
        {
            new CustomException(Errors.CODES.GET_CONFIGURATION_JSONRPC2_ERROR, methodName, e.getMessage(), e);
        }
        catch (MalformedURLException e)
        {
            new CustomException(Errors.CODES.GET_CONFIGURATION_MALFORMED_URL, methodName, e.getMessage(), e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_CONFIGURATION_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }
        catch (GetMediaException e)
        {
            e.printStackTrace();
            new CustomException(e, new Exception());
        }
        catch (CustomException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_CONFIGURATION_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }

        return ret;
    }

 /**
  * Fetches top-level subcategories with basic navigation through SubCategoryParser. catid is
  * always sent as 0, so the caller chooses no category. A null URL from ConfigurationManager
  * returns null before any parameters are built or any request is sent, the same guard as in
  * getCategoryWithBasicNavigation.
  */
 public List<SubCategory> getSubCategoriesWithBasicNavigation()
    {
        List<SubCategory> ret = null;
        String methodName = "getSubCategoriesWithBasicNavigation";

        try
        {
            String url = ConfigurationManager.getInstance().getSubCategoriesBasicNavigationUrl();
            if (url == null) {
                return null;
            }

            Map<String, Object> map = new HashMap();
            // The category id is fixed at 0 for every call of this method.
            int temp = 0;
            map.put("catid", temp);
            Map<String, String> authDataMap = getSessionParams("navigation", methodName);
            if(authDataMap != null)
                map.put("authData", authDataMap);

            RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withUrl(url)
                    .withMethod(methodName)
                    .withParams(map)
                    .withGmException(Errors.CODES.GET_SUB_CATEGORIES_BASIC_NAVIGATION_GM_EXCEPTION)
                    .withEmptyException(Errors.CODES.GET_SUB_CATEGORIES_BASIC_NAVIGATION_EMPTY_RESPONSE)
                    .build();

            JSONRPC2Response response = sendRequest(requestParams);
            if (response != null && response.getResult() != null)
                ret =  SubCategoryParser.parse(response.getResult().toString());
        }
        catch (JSONRPC2SessionException e)
        {
            new CustomException(Errors.CODES.GET_SUB_CATEGORIES_BASIC_NAVIGATION_JSONRPC2_ERROR, methodName, e.getMessage(), e);
        }
        catch (MalformedURLException e)
        {
            new CustomException(Errors.CODES.GET_SUB_CATEGORIES_BASIC_NAVIGATION_MALFORMED_URL, methodName, e.getMessage(), e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_SUB_CATEGORIES_BASIC_NAVIGATION_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }
        catch (GetMediaException e)
        {
            e.printStackTrace();
            new CustomException(e, new Exception());
        }
        catch (CustomException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_SUB_CATEGORIES_BASIC_NAVIGATION_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }

        return ret;
    }

    private static boolean isSecureUrl(String url) {
        if ((url != null) && url.contains("https")) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Fetches several categories in one request and parses them with
     * CategoryParser.parseCategoryList. String ids are converted by toIntegerList, so ["3", "17"]
     * goes out as catids [3, 17]. A non-numeric id such as "x" makes Integer.valueOf throw
     * NumberFormatException, and a null list throws NullPointerException; both happen before the
     * request and end in the final Exception catch, so null is returned and nothing is sent. All
     * exceptions are caught inside despite the throws clause.
     */
    public List<Category> getCategories(List<String> catIds) throws CustomException
    {
        List<Category> ret = null;
        String methodName = "getCategories";

        try
        {
            String url = ConfigurationManager.getInstance().getCategoriesUrl();

            Map<String, Object> map = new HashMap();
            // The conversion runs first, so one bad id stops the whole batch; no partial list is
            // ever sent.
            map.put("catids", toIntegerList(catIds));
            Map<String, String> authDataMap = getSessionParams("navigation", methodName);
            if(authDataMap != null)
                map.put("authData", authDataMap);

            RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withUrl(url)
                    .withMethod(methodName)
                    .withParams(map)
                    .withGmException(Errors.CODES.GET_CATEGORY_GM_EXCEPTION)
                    .withEmptyException(Errors.CODES.GET_CATEGORY_EMPTY_RESPONSE)
                    .build();

            JSONRPC2Response response = sendRequest(requestParams);
            if (response != null && response.getResult() != null)
                ret =  CategoryParser.parseCategoryList(response.getResult().toString());
        }
        catch (JSONRPC2SessionException e)
        {
            new CustomException(Errors.CODES.GET_CATEGORY_JSONRPC2_ERROR, methodName, e.getMessage(), e);
        }
        catch (MalformedURLException e)
        {
            new CustomException(Errors.CODES.GET_CATEGORY_MALFORMED_URL, methodName, e.getMessage(), e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_CATEGORY_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }
        catch (GetMediaException e)
        {
            e.printStackTrace();
            new CustomException(e, new Exception());
        }
        catch (CustomException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_CATEGORY_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }

        return ret;
    }


    /**
     * Returns the MediaDef for mediaId. A null or empty id returns null without any work. When the
     * download manager reports a ready package for the id, the definition is parsed from the bytes
     * stored in that package and returned without a network call and without touching MediaCache.
     * Otherwise the getMedia service is called with cpid and mediaId, and a non-null result is put
     * into MediaCache.
     */
    public MediaDef getMedia(String mediaId, int cpid)
    {
        MediaDef ret = null;
        String methodName = "getMedia";

        // The length check means "" is treated like null: no package lookup, no request, null
        // returned.
        if (mediaId != null && mediaId.length() > 0) {
            try
            {
                Map<String, Object> map = new HashMap<String, Object>();

                // downloaded media is read from its stored package instead of the service
                if (IplaProcess.getInstance().getDownloadManager().isPackageReady(mediaId)) {
                    DownloaderPackage dp = IplaProcess.getInstance().getDownloadManager().getPackage(mediaId);
                    // new String(byte[]) decodes with the platform default charset; if reading the
                    // package or parsing throws, the catches below handle it and ret stays null.
                    ret = MediaDefParser.parse(new String(dp.getMediaDefBinary()));
                    return ret;
                }

                String url = ConfigurationManager.getInstance().getMediaUrl();

                // cpid is sent exactly as the caller passes it; getMediaRelatedContentFirstPage is
                // one caller-side place that fixes it at 1.
                map.put("cpid", cpid);
                Map<String, String> authDataMap = getSessionParams("navigation", methodName);
                if(authDataMap != null) {
                    map.put("authData", authDataMap);
                }

                map.put("mediaId", mediaId);

                RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                        .withUrl(url)
                        .withMethod(methodName)
                        .withParams(map)
                        .withGmException(Errors.CODES.GET_MEDIA_GM_EXCEPTION)
                        .withEmptyException(Errors.CODES.GET_MEDIA_EMPTY_RESPONSE)
                        .build();

                JSONRPC2Response response = sendRequest(requestParams);
                if (response != null && response.getResult() != null) {
                    ret = MediaDefParser.parse(response.getResult().toString());

                    // Only a non-null parse result is cached, so MediaCache.put is never called
                    // with null here.
                    if (ret != null) {
                        MediaCache.getInstance().put(ret);
                    }
                }
            }
            catch (JSONRPC2SessionException e)
            {
                new CustomException(Errors.CODES.GET_MEDIA_JSONRPC2_ERROR, methodName, e.getMessage(), e);
            }
            catch (MalformedURLException e)
            {
                new CustomException(Errors.CODES.GET_MEDIA_MALFORMED_URL, methodName, e.getMessage(), e);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                new CustomException(Errors.CODES.GET_MEDIA_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
            }
            catch (GetMediaException e)
            {
                e.printStackTrace();
                new CustomException(e, new Exception());
            }
            catch (CustomException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                new CustomException(Errors.CODES.GET_MEDIA_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
            }
        }
        return ret;
    }

    /**
     * Fetches the filter tree for TV or live channels and parses it with FilterParser. The switch
     * sets both the URL and the RPC method name, and isTVChannel then picks the error codes. A
     * null channelType makes the switch throw NullPointerException inside the try, so the final
     * catch handles it and null is returned. A type other than TV or LIVE leaves url and
     * methodName null, and that null name also reaches getSessionParams and the builder.
     */
    public List<Filter> getChannelsTreeNavigation(Constants.CHANNEL_TYPE channelType)
    {
        // Computed before the try so every catch block can choose between the TV and live error
        // codes.
        boolean isTVChannel = (channelType == Constants.CHANNEL_TYPE.TV);
        List<Filter> ret = null;

        String methodName = null;

        try
        {
            String url = null;
            switch(channelType) {
                case TV: {
                    url = ConfigurationManager.getInstance().getTvChannelsTreeNavigationUrl();
                    methodName = "getTvChannelsTreeNavigation";
                }
                break;

                case LIVE: {
                    url = ConfigurationManager.getInstance().getLiveChannelsTreeNavigationUrl();
                    methodName = "getLiveChannelsTreeNavigation";
                }
                break;
            }

            Map<String, Object> map = new HashMap();
            Map<String, String> authDataMap = getSessionParams("navigation", methodName);
            if(authDataMap != null)
                map.put("authData", authDataMap);

            // The ternaries select TV codes only for TV; every other value, LIVE included, uses
            // the live codes.
            RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withUrl(url)
                    .withMethod(methodName)
                    .withParams(map)
                    .withGmException(isTVChannel?Errors.CODES.GET_TV_CHANNELS_TREE_NAVIGATION_GM_EXCEPTION:Errors.CODES.GET_LIVE_CHANNELS_TREE_NAVIGATION_GM_EXCEPTION)
                    .withEmptyException(isTVChannel?Errors.CODES.GET_TV_CHANNELS_TREE_NAVIGATION_EMPTY_RESPONSE:Errors.CODES.GET_LIVE_CHANNELS_TREE_NAVIGATION_EMPTY_RESPONSE)
                    .build();

            JSONRPC2Response response = sendRequest(requestParams);
            // A missing result leaves ret null; the filters are not cached.
            if (response != null && response.getResult() != null)
                ret =  FilterParser.parseFilters(response.getResult().toString());
        }
        catch (JSONRPC2SessionException e)
        {
            new CustomException(isTVChannel?Errors.CODES.GET_TV_CHANNELS_TREE_NAVIGATION_JSONRPC2_ERROR:Errors.CODES.GET_LIVE_CHANNELS_TREE_NAVIGATION_JSONRPC2_ERROR, methodName, e.getMessage(), e);
        }
        catch (MalformedURLException e)
        {
            new CustomException(isTVChannel?Errors.CODES.GET_TV_CHANNELS_TREE_NAVIGATION_MALFORMED_URL:Errors.CODES.GET_LIVE_CHANNELS_TREE_NAVIGATION_MALFORMED_URL, methodName, e.getMessage(), e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            new CustomException(isTVChannel?Errors.CODES.GET_TV_CHANNELS_TREE_NAVIGATION_UNKNOWN_EXCEPTION:Errors.CODES.GET_LIVE_CHANNELS_TREE_NAVIGATION_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }
        catch (GetMediaException e)
        {
            e.printStackTrace();
            new CustomException(e, new Exception());
        }
        catch (CustomException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            new CustomException(isTVChannel?Errors.CODES.GET_TV_CHANNELS_TREE_NAVIGATION_UNKNOWN_EXCEPTION:Errors.CODES.GET_LIVE_CHANNELS_TREE_NAVIGATION_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);

        }

        return ret;
    }

    /**
     * Shortcut for getMediaRelatedContent with cpid fixed at 1; offset and limit are passed
     * through unchanged.
     */
    public CategoryContent getMediaRelatedContentFirstPage(String mediaId, int offset, int limit) {
        return getMediaRelatedContent(mediaId, 1, offset, limit);
    }

    /**
     * Fetches items related to a media entry, paged like getCategoryContent and with the device
     * map attached when present. A null mediaId returns null with no request, but an empty string,
     * unlike in getMedia, is still sent. The parsed items are put into MediaCache. The result is
     * null when the response has no result or an exception is caught before ret is set.
     */
    public CategoryContent getMediaRelatedContent(String mediaId, int cpid, int offset, int limit)
    {
        CategoryContent ret = null;
        String methodName = "getMediaRelatedContent";

        if (mediaId != null)
        {
            try
            {
                String url = ConfigurationManager.getInstance().getMediaRelatedContentUrl();

                Map<String, Object> map = new HashMap();
                map.put("cpid", cpid);
                map.put("mediaId", mediaId);
                // Negative offset or limit leaves the key out, e.g. offset -1 with limit 10 sends
                // only limit 10.
                if(offset >= 0)
                    map.put("offset", offset);
                if(limit >= 0)
                    map.put("limit", limit);
                Map<String, String> authDataMap = getSessionParams("navigation", methodName);
                if(authDataMap != null) {
                    map.put("authData", authDataMap);
                }

                Map<String, String> deviceIdMap = createDeviceMap();
                if(deviceIdMap != null && !deviceIdMap.isEmpty()) {
                    map.put("deviceId", deviceIdMap);
                }

                RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                        .withUrl(url)
                        .withMethod(methodName)
                        .withParams(map)
                        .withGmException(Errors.CODES.GET_MEDIA_RELATED_CONTENT_GM_EXCEPTION)
                        .withEmptyException(Errors.CODES.GET_MEDIA_RELATED_CONTENT_EMPTY_RESPONSE)
                        .build();

                JSONRPC2Response response = sendRequest(requestParams);
                if (response != null && response.getResult() != null)
                {
                    ret = CategoryContentParser.parseCategoryContent(response.getResult().toString());
                    MediaCache.getInstance().putAll(ret.getResults());
                }
            }
            catch (JSONRPC2SessionException e)
            {
                new CustomException(Errors.CODES.GET_MEDIA_RELATED_CONTENT_JSONRPC2_ERROR, methodName, e.getMessage(), e);
            }
            catch (MalformedURLException e)
            {
                new CustomException(Errors.CODES.GET_MEDIA_RELATED_CONTENT_MALFORMED_URL, methodName, e.getMessage(), e);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                new CustomException(Errors.CODES.GET_MEDIA_RELATED_CONTENT_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
            }
            catch (GetMediaException e)
            {
                e.printStackTrace();
                new CustomException(e, new Exception());
            }
            catch (CustomException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                new CustomException(Errors.CODES.GET_MEDIA_RELATED_CONTENT_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
            }
        }
        return ret;
    }

    /**
     * Fetches programme listings for the given channels, optionally bounded by fromDate and
     * toDate. The date strings are sent only when non-null and in whatever format the caller
     * supplies; nothing here parses or checks them. ChannelsParser turns the result into a HashMap
     * of ChannelItem lists keyed by string. The result is null when the response has no result or
     * an exception is caught.
     */
    public HashMap<String, List<ChannelItem>> getChannelsProgram(String[] channelIds, String fromDate, String toDate)
    {
        HashMap<String, List<ChannelItem>> ret = null;
        String methodName = "getChannelsProgram";

        try
        {
            String url = ConfigurationManager.getInstance().getChannelsProgramUrl();

            Map<String, Object> map = new HashMap();
            Map<String, String> authDataMap = getSessionParams("navigation", methodName);
            if(authDataMap != null) {
                map.put("authData", authDataMap);
            }

            if(fromDate != null) {
                map.put("fromDate", fromDate);
            }

            if(toDate != null) {
                map.put("toDate", toDate);
            }

            // The channel id array goes into the map as is; a null array is stored as a null value
            // rather than being left out.
            map.put("channelIds", channelIds);

            RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withUrl(url)
                    .withMethod(methodName)
                    .withParams(map)
                    .withGmException(Errors.CODES.GET_CHANNELS_PROGRAM_GM_EXCEPTION)
                    .withEmptyException(Errors.CODES.GET_CHANNELS_PROGRAM_EMPTY_RESPONSE)
                    .build();

            JSONRPC2Response response = sendRequest(requestParams);

            if (response != null && response.getResult() != null)
            {
                ret =  ChannelsParser.parseChannels(response.getResult().toString());
            }
        }
        catch (JSONRPC2SessionException e)
        {
            new CustomException(Errors.CODES.GET_CHANNELS_PROGRAM_JSONRPC2_ERROR, methodName, e.getMessage(), e);
        }
        catch (MalformedURLException e)
        {
            new CustomException(Errors.CODES.GET_CHANNELS_PROGRAM_MALFORMED_URL, methodName, e.getMessage(), e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_CHANNELS_PROGRAM_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }
        catch (GetMediaException e)
        {
            e.printStackTrace();
            new CustomException(e, new Exception());
        }
        catch (CustomException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_CHANNELS_PROGRAM_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }

        return ret;
    }

    /**
     * Same request shape and parser as getChannelsProgram, but for current programmes: offset and
     * limit paging, each sent only when non-negative, replace the date bounds, and the channelIds
     * array is again added without checks.
     */
    public HashMap<String, List<ChannelItem>> getChannelsCurrentProgram(String[] channelIds, int offset, int limit)
    {
        HashMap<String, List<ChannelItem>> ret = null;
        String methodName = "getChannelsCurrentProgram";

        try
        {
            String url = ConfigurationManager.getInstance().getChannelsCurrentProgramUrl();

            Map<String, Object> map = new HashMap();
            Map<String, String> authDataMap = getSessionParams("navigation", methodName);
            if(authDataMap != null) {
                map.put("authData", authDataMap);
            }
            // Here too a negative value leaves the key out, so offset -1 with limit -1 sends
            // neither.
            if(offset >= 0)
                map.put("offset", offset);
            if(limit >= 0)
                map.put("limit", limit);

            map.put("channelIds", channelIds);

            RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withUrl(url)
                    .withMethod(methodName)
                    .withParams(map)
                    .withGmException(Errors.CODES.GET_CHANNELS_CURRENT_PROGRAM_GM_EXCEPTION)
                    .withEmptyException(Errors.CODES.GET_CHANNELS_CURRENT_PROGRAM_EMPTY_RESPONSE)
                    .build();

            JSONRPC2Response response = sendRequest(requestParams);

            if (response != null && response.getResult() != null)
            {
                ret =  ChannelsParser.parseChannels(response.getResult().toString());
            }
        }
        catch (JSONRPC2SessionException e)
        {
            new CustomException(Errors.CODES.GET_CHANNELS_CURRENT_PROGRAM_JSONRPC2_ERROR, methodName, e.getMessage(), e);
        }
        catch (MalformedURLException e)
        {
            new CustomException(Errors.CODES.GET_CHANNELS_CURRENT_PROGRAM_MALFORMED_URL, methodName, e.getMessage(), e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_CHANNELS_CURRENT_PROGRAM_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }
        catch (GetMediaException e)
        {
            e.printStackTrace();
            new CustomException(e, new Exception());
        }
        catch (CustomException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_CHANNELS_CURRENT_PROGRAM_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }

        return ret;
    }

    /**
     * Fetches the TV or live channel list as CategoryContent with optional filters, collection and
     * paging, and puts the items into MediaCache. The switch runs before the try block, so a null
     * channelType throws NullPointerException to the caller instead of being caught. A type other
     * than TV or LIVE leaves url and methodName null. No device map is sent here, unlike
     * getCategoryContent.
     */
    public CategoryContent getChannels(Constants.CHANNEL_TYPE channelType, List<Filter> filters, Collection collection, int offset, int limit)
    {
        boolean isTVChannel = (channelType == Constants.CHANNEL_TYPE.TV);
        CategoryContent ret = null;
        String methodName = null;

        String url = null;

        // URL and RPC method name are chosen together, so the two always refer to the same channel
        // type.
        switch(channelType)
        {
            case TV:
            {
                url = ConfigurationManager.getInstance().getTvChannelsUrl();
                methodName = "getTvChannels";
            }
                break;
            case LIVE:
            {
                url = ConfigurationManager.getInstance().getLiveChannelsUrl();
                methodName = "getLiveChannels";
            }
                break;
        }

        try
        {
            Map<String, Object> map = new HashMap();
            Map<String, String> authDataMap = getSessionParams("navigation", methodName);
            if(authDataMap != null)
                map.put("authData", authDataMap);

            if(offset >= 0)
                map.put("offset", offset);
            if(limit >= 0)
                map.put("limit", limit);

            // Filters and collection are handled exactly as in getCategoryContent: grouped by
            // groupFilters and flattened by toCollectionMap.
            if(filters != null)
            {
                List<HashMap<String, Object>> filtersList = groupFilters(filters);
                map.put("filters", filtersList);
            }

            if(collection != null)
            {
                HashMap<String, String> collectionMap = toCollectionMap(collection);
                map.put("collection", collectionMap);
            }

            // The TV codes are used only when channelType is TV; LIVE and any other value get the
            // live codes.
            RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withUrl(url)
                    .withMethod(methodName)
                    .withParams(map)
                    .withGmException(isTVChannel?Errors.CODES.GET_TV_CHANNELS_GM_EXCEPTION:Errors.CODES.GET_LIVE_CHANNELS_GM_EXCEPTION)
                    .withEmptyException(isTVChannel?Errors.CODES.GET_TV_CHANNELS_EMPTY_RESPONSE:Errors.CODES.GET_LIVE_CHANNELS_EMPTY_RESPONSE)
                    .build();

            JSONRPC2Response response = sendRequest(requestParams);
            if (response != null && response.getResult() != null)
            {
                ret = CategoryContentParser.parseCategoryContent(response.getResult().toString());
                MediaCache.getInstance().putAll(ret.getResults());
            }
        }
        catch (JSONRPC2SessionException e)
        {
            new CustomException(isTVChannel?Errors.CODES.GET_TV_CHANNELS_JSONRPC2_ERROR:Errors.CODES.GET_LIVE_CHANNELS_JSONRPC2_ERROR, methodName, e.getMessage(), e);
        }
        catch (MalformedURLException e)
        {
            new CustomException(isTVChannel?Errors.CODES.GET_TV_CHANNELS_MALFORMED_URL:Errors.CODES.GET_LIVE_CHANNELS_MALFORMED_URL, methodName, e.getMessage(), e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            new CustomException(isTVChannel?Errors.CODES.GET_TV_CHANNELS_UNKNOWN_EXCEPTION:Errors.CODES.GET_LIVE_CHANNELS_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }
        catch (GetMediaException e)
        {
            e.printStackTrace();
            new CustomException(e, new Exception());
        }
        catch (CustomException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            new CustomException(isTVChannel?Errors.CODES.GET_TV_CHANNELS_UNKNOWN_EXCEPTION:Errors.CODES.GET_LIVE_CHANNELS_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }

        return ret;
    }

    /**
     * Runs a search through searchContentWithTreeNavigation, with the same query, filter,
     * collection and paging handling as getCategoryContent but no device map. The parsed items are
     * put into MediaCache. The result is null when the response has no result or when an exception
     * is caught before ret is set.
     */
    public CategoryContent searchContentWithTree(String query, List<Filter> filters, Collection collection, int offset, int limit)
    {
        CategoryContent ret = null;
        String methodName = "searchContentWithTreeNavigation";

        try
        {
            String url = ConfigurationManager.getInstance().getSearchTreeNavigationUrl();

            Map<String, Object> map = new HashMap();
            map.put("query", query);
            Map<String, String> authDataMap = getSessionParams("navigation", methodName);
            if(authDataMap != null)
                map.put("authData", authDataMap);
            if(offset >= 0)
                map.put("offset", offset);
            if(limit >= 0)
                map.put("limit", limit);

            // A null filter list leaves the filters key out, while an empty list sends an empty
            // filters array.
            if(filters != null)
            {
                List<HashMap<String, Object>> filtersList = groupFilters(filters);
                map.put("filters", filtersList);
            }

            if(collection != null)
            {
                HashMap<String, String> collectionMap = toCollectionMap(collection);
                map.put("collection", collectionMap);
            }

            RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withUrl(url)
                    .withMethod(methodName)
                    .withParams(map)
                    .withGmException(Errors.CODES.GET_SEARCH_CONTENT_WITH_TREE_NAVIGATION_GM_EXCEPTION)
                    .withEmptyException(Errors.CODES.GET_SEARCH_CONTENT_WITH_TREE_NAVIGATION_EMPTY_RESPONSE)
                    .build();

            JSONRPC2Response response = sendRequest(requestParams);
            if (response != null && response.getResult() != null)
            {
                ret = CategoryContentParser.parseCategoryContent(response.getResult().toString());
                MediaCache.getInstance().putAll(ret.getResults());
            }
        }
        catch (JSONRPC2SessionException e)
        {
            new CustomException(Errors.CODES.GET_SEARCH_CONTENT_WITH_TREE_NAVIGATION_JSONRPC2_ERROR, methodName, e.getMessage(), e);
        }
        catch (MalformedURLException e)
        {
            new CustomException(Errors.CODES.GET_SEARCH_CONTENT_WITH_TREE_NAVIGATION_MALFORMED_URL, methodName, e.getMessage(), e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_SEARCH_CONTENT_WITH_TREE_NAVIGATION_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }
        catch (GetMediaException e)
        {
            e.printStackTrace();
            new CustomException(e, new Exception());
        }
        catch (CustomException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_SEARCH_CONTENT_WITH_TREE_NAVIGATION_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }

        return ret;
    }

    /**
     * Fetches one page of a staff-recommendations list for a place given as a type and a value. No
     * error codes are passed to the builder, and every catch only prints the stack trace, so
     * failures produce no CustomException and simply return null. StaffRecommendationContentParser
     * builds the result.
     */
    public StaffRecommendationContent getStaffRecommendationsListItems(String placeType, String placeValue, String staffRecommendationListId, int offset, int limit)
    {
        StaffRecommendationContent ret = null;
        String methodName = "getStaffRecommendationsListItems";

        try
        {
            String url = ConfigurationManager.getInstance().getStaffRecommendationsUrl();

            Map<String, Object> map = new HashMap();
            // The place is sent as a nested object with type and value keys; null strings are
            // stored as null entries, not left out.
            Map<String, String> place = new HashMap();
            place.put("type", placeType);
            place.put("value", placeValue);

            map.put("place", place);
            // The list id is sent as given, with no null or empty check.
            map.put("staffRecommendationsListId", staffRecommendationListId);

            if(offset >= 0)
                map.put("offset", offset);
            if(limit >= 0)
                map.put("limit", limit);

            Map<String, String> authDataMap = getSessionParams("navigation", methodName);
            if(authDataMap != null)
                map.put("authData", authDataMap);

            // The builder gets only URL, method and parameters here; no GM or empty-response codes
            // are supplied.
            RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withUrl(url)
                    .withMethod(methodName)
                    .withParams(map)
                    .build();

            JSONRPC2Response response = sendRequest(requestParams);
            if (response != null && response.getResult() != null)
                ret =  StaffRecommendationContentParser.parse(response.getResult().toString());
        }
        catch (JSONRPC2SessionException e)
        {
            e.printStackTrace();
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (GetMediaException e)
        {
            e.printStackTrace();
        }
        catch (CustomException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Lists the staff-recommendation lists available for a place. It uses the same URL as
     * getStaffRecommendationsListItems and differs by RPC method name, by sending no list id or
     * paging, and by its parser. Errors are only printed, and null is returned.
     */
    public List<StaffRecommendationsListItem> getStaffRecommendationsLists(String placeType, String placeValue)
    {
        List<StaffRecommendationsListItem> ret = null;
        String methodName = "getStaffRecommendationsLists";

        try
        {
            String url = ConfigurationManager.getInstance().getStaffRecommendationsUrl();

            Map<String, Object> map = new HashMap();
            Map<String, String> place = new HashMap();
            place.put("type", placeType);
            place.put("value", placeValue);
            map.put("place", place);

            Map<String, String> authDataMap = getSessionParams("navigation", methodName);
            if(authDataMap != null)
                map.put("authData", authDataMap);

            RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withUrl(url)
                    .withMethod(methodName)
                    .withParams(map)
                    .build();

            JSONRPC2Response response = sendRequest(requestParams);
            if (response != null && response.getResult() != null)
                ret =  StaffRecommendationsListParser.parse(response.getResult().toString());
        }
        catch (JSONRPC2SessionException e)
        {
            e.printStackTrace();
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (GetMediaException e)
        {
            e.printStackTrace();
        }
        catch (CustomException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return ret;
    }


    /**
     * Fetches playback data for a media entry through the prePlayData RPC method and parses it
     * with PlaybackItemParser. Unlike getMedia, mediaId is not checked for null or empty, the
     * download manager is not consulted, and the result is not cached. Failures are wrapped in
     * CustomException with the PRE_PLAY_DATA codes and null is returned.
     */
    public PlaybackItem getPrePlayData(String mediaId, int cpid)
    {
        PlaybackItem retMediaDef = null;
        String methodName = "prePlayData";

        try
        {
            Map<String, Object> map = new HashMap();
            String url = ConfigurationManager.getInstance().getPrePlayDataUrl();

            map.put("cpid", cpid);
            Map<String, String> authDataMap = getSessionParams("navigation", methodName);
            if(authDataMap != null)
                map.put("authData", authDataMap);

            // mediaId is added after authData; since the parameters form a map, the order of puts
            // has no effect on the keys sent.
            map.put("mediaId", mediaId);

            RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withUrl(url)
                    .withMethod(methodName)
                    .withParams(map)
                    .withGmException(Errors.CODES.PRE_PLAY_DATA_GM_EXCEPTION)
                    .withEmptyException(Errors.CODES.PRE_PLAY_DATA_EMPTY_RESPONSE)
                    .build();

            JSONRPC2Response response = sendRequest(requestParams);
            if (response != null && response.getResult() != null)
                retMediaDef = PlaybackItemParser.parsePlaybackItem(response.getResult().toString());

        }
        catch (JSONRPC2SessionException e)
        {
            new CustomException(Errors.CODES.PRE_PLAY_DATA_JSONRPC2_ERROR, methodName, e.getMessage(), e);
        }
        catch (MalformedURLException e)
        {
            new CustomException(Errors.CODES.PRE_PLAY_DATA_MALFORMED_URL, methodName, e.getMessage(), e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.PRE_PLAY_DATA_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }
        catch (GetMediaException e)
        {
            e.printStackTrace();
            new CustomException(e, new Exception());
        }
        catch (CustomException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.PRE_PLAY_DATA_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }

        return retMediaDef;
    }

    /**
     * Fetches watched-content data for several media entries in one request. A null or empty list
     * returns null before any request is built. No error codes are set and every exception is only
     * printed, so failures also return null.
     */
    public List<WatchedContentData> getWatchedContentDataList(List<String> mediaIds)
    {
        List<WatchedContentData> ret = null;
        if (mediaIds != null && mediaIds.size() > 0) {
            try {
                Map<String, Object> map = new HashMap();

                String urlWatchedTime = ConfigurationManager.getInstance().getWatchedContentDataListUrl();

                // Each id is wrapped by toMediaIdMaps with cpid fixed at 1, so entries with
                // another cpid cannot be asked for here.
                List<HashMap> mediaIdMaps = toMediaIdMaps(mediaIds);
                map.put("mediaIds", mediaIdMaps);

                // The session parameters come from the user_content group, not the navigation
                // group used by the catalogue calls.
                Map<String, String> authDataMap = getSessionParams("user_content", "getWatchedContentDataList");
                if(authDataMap != null)
                    map.put("authData", authDataMap);

                RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                        .withUrl(urlWatchedTime)
                        .withMethod("getWatchedContentDataList")
                        .withParams(map)
                        .build();

                JSONRPC2Response response = sendRequest(requestParams);
                if (response != null && response.getResult() != null)
                    ret = WatchedContentDataParser.parseList(response.getResult().toString());
            }
            catch (JSONRPC2SessionException e)
            {
                e.printStackTrace();
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (GetMediaException e)
            {
                e.printStackTrace();
            }
            catch (CustomException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Single-entry form of getWatchedContentDataList; cpid comes from the caller instead of being
     * fixed at 1. A null or empty mediaId, a missing result and any caught exception all end at
     * the final null return.
     */
    public WatchedContentData getWatchedContentData(String mediaId, int cpid) {
        if (mediaId != null && mediaId.length() > 0) {
            try {
                Map<String, Object> map = new HashMap();

                String urlWatchedTime = ConfigurationManager.getInstance().getWatchedContentDataUrl();

                map.put("cpid", cpid);

                Map<String, String> authDataMap = getSessionParams("user_content", "getWatchedContentData");
                if(authDataMap != null)
                    map.put("authData", authDataMap);

                map.put("mediaId", mediaId);

                RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                        .withUrl(urlWatchedTime)
                        .withMethod("getWatchedContentData")
                        .withParams(map)
                        .build();

                JSONRPC2Response response = sendRequest(requestParams);
                // The parsed data is returned straight from the try; there is no local result
                // variable in this method.
                if (response != null && response.getResult() != null)
                    return WatchedContentDataParser.parse(response.getResult().toString());

            } catch (JSONRPC2SessionException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (GetMediaException e) {
                e.printStackTrace();
            } catch (CustomException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Fetches recently watched content with optional filters; each null argument leaves its key
     * out, so a call with all nulls sends only authData, and only when getSessionParams gives a
     * map. Argument names differ from the keys sent: startDate goes as fromDate,
     * percentCompletedMin and percentCompletedMax as seenAbovePercent and seenBelowPercent,
     * timeWatchedMin and timeWatchedMax as seenAboveDuration and seenBelowDuration. Returns the
     * parsed download result, or null when there is no result or an exception is caught.
     */
    public WatchedContentDownloadResult getLatelyWatchedContentDataList(@Nullable String startDate, @Nullable Integer cpid,
                                                                        @Nullable Float percentCompletedMin, @Nullable Float percentCompletedMax,
                                                                        @Nullable Integer timeWatchedMin, @Nullable Integer timeWatchedMax,
                                                                        @Nullable Integer offset, @Nullable Integer limit) {
        try {
            Map<String, Object> map = new HashMap<>();

            final String url = ConfigurationManager.getInstance().getLatelyWatchedContentDataListUrl();

            if(startDate != null) {
                map.put("fromDate", startDate);
            }

            if(cpid != null) {
                map.put("cpid", cpid);
            }

            // The percentage bounds are sent as Float values, the duration bounds as Integer
            // values, with no check that minimum is below maximum.
            if(percentCompletedMin != null) {
                map.put("seenAbovePercent", percentCompletedMin);
            }

            if(percentCompletedMax != null) {
                map.put("seenBelowPercent", percentCompletedMax);
            }

            if(timeWatchedMin != null) {
                map.put("seenAboveDuration", timeWatchedMin);
            }

            if(timeWatchedMax != null) {
                map.put("seenBelowDuration", timeWatchedMax);
            }

            // Paging here is tested for null, not for negative values, so offset -1 is sent as -1.
            if(offset != null) {
                map.put("offset", offset);
            }

            if(limit != null) {
                map.put("limit", limit);
            }

            final Map<String, String> authDataMap = getSessionParams("user_content", "getLatelyWatchedContentDataList");
            if(authDataMap != null) {
                map.put("authData", authDataMap);
            }

            final RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withUrl(url)
                    .withMethod("getLatelyWatchedContentDataList")
                    .withParams(map)
                    .build();

            final JSONRPC2Response response = sendRequest(requestParams);

            if (response != null && response.getResult() != null) {
                return WatchedContentDataParser.parseDownloadResult(response.getResult().toString());
            }

        } catch (JSONRPC2SessionException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GetMediaException e) {
            e.printStackTrace();
        } catch (CustomException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Fetches definitions for several media ids in one request, each sent with cpid 1 through
     * toMediaIdMaps. A null list is not rejected: it is sent as an empty mediaIds list. The parsed
     * list is not put into MediaCache, unlike the single-entry getMedia. Failures use the
     * GET_MEDIA_LIST codes and return null.
     */
    public List<MediaDef> getMediaList(List<String> mediaIds)
    {
        List<MediaDef> ret = null;
        String methodName = "getMediaList";

        try
        {
            String url = ConfigurationManager.getInstance().getMediaListUrl();

            Map<String, Object> map = new HashMap();
            // toMediaIdMaps turns a null list into an empty one, so this line never throws for a
            // null argument.
            List<HashMap> mediaIdMaps = toMediaIdMaps(mediaIds);
            map.put("mediaIds", mediaIdMaps);
            Map<String, String> authDataMap = getSessionParams("navigation", methodName);
            if(authDataMap != null)
                map.put("authData", authDataMap);

            RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withUrl(url)
                    .withMethod(methodName)
                    .withParams(map)
                    .withGmException(Errors.CODES.GET_MEDIA_LIST_GM_EXCEPTION)
                    .withEmptyException(Errors.CODES.GET_MEDIA_LIST_EMPTY_RESPONSE)
                    .build();

            JSONRPC2Response response = sendRequest(requestParams);
            if (response != null && response.getResult() != null)
            {
                ret =  MediaDefParser.parseList(response.getResult().toString());

            }
        }
        catch (JSONRPC2SessionException e)
        {
            new CustomException(Errors.CODES.GET_MEDIA_LIST_JSONRPC2_ERROR, methodName, e.getMessage(), e);
        }
        catch (MalformedURLException e)
        {
            new CustomException(Errors.CODES.GET_MEDIA_LIST_MALFORMED_URL, methodName, e.getMessage(), e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_MEDIA_LIST_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }
        catch (GetMediaException e)
        {
            e.printStackTrace();
            new CustomException(e, new Exception());
        }
        catch (CustomException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_MEDIA_LIST_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }

        return ret;
    }


    /**
     * Converts a Collection into the request's collection object, copying only the fields that are
     * not null. collection.id is sent under the key type, so a collection with id g and value v
     * becomes {type: g, value: v}. A null collection gives null, and one with all three fields
     * null gives an empty map.
     */
    private static HashMap<String, String> toCollectionMap(Collection collection)
    {
        if(collection != null)
        {
            HashMap<String, String> map = new HashMap<String, String>();

            if(collection.name != null) {
                map.put("name", collection.name);
            }

            if(collection.id != null) {
                map.put("type", collection.id);
            }

            if(collection.value != null) {
                map.put("value", collection.value);
            }

            return map;
        }
        else
            return null;
    }

    /**
     * Filters that are null or have a null id are dropped. Values are not deduplicated, and since
     * both intermediate maps are HashMaps the order of groups in the result is unspecified, while
     * values inside one group keep their input order. For example [genre:comedy, lang:en,
     * genre:comedy] yields two entries, genre with [comedy, comedy] and lang with [en]. An empty
     * input gives an empty list; a null input throws NullPointerException in the first loop.
     */
    private static List<HashMap<String, Object>> groupFilters(List<Filter> inputFilters) {
        // first: group list by filter type and create a map of lists or values.
        // e.g.
        // Filter 1 - { type: genre, value: comedy}
        // Filter 2 - { type: genre, value: horror}
        // (...)
        // results in { type: genre, value: [comedy, horror], (...) }
        HashMap<String, List<Filter>> map = new HashMap<String, List<Filter>>();
        // The null checks here are the only filtering; the later loops assume every stored filter
        // is non-null.
        for (Filter filter : inputFilters) {
            if (filter != null && filter.id != null) {
                if (map.containsKey(filter.id)) {
                    map.get(filter.id).add(filter);
                } else {
                    List<Filter> filterList = new ArrayList<Filter>();
                    filterList.add(filter);
                    map.put(filter.id, filterList);
                }
            }
        }

        // second: create a hashmap of filter types and values
        HashMap<String, List<String>> typesVals = new HashMap<String, List<String>>();
        for (Map.Entry<String, List<Filter>> item : map.entrySet()) {
            String filterName = item.getKey();
            List<Filter> filterList = item.getValue();
            List<String> values = new ArrayList<String>();
            for (Filter filter : filterList) {
                // filter.value is added as is, so a null value becomes a null list element.
                values.add(filter.value);
            }
            typesVals.put(filterName, values);
        }

        // third: create a list of map objects
        List<HashMap<String, Object>> result = new ArrayList<HashMap<String,Object>>();
        // Each type becomes one map with type and value keys, where value is the whole list of
        // strings gathered for that type.
        for (Map.Entry<String, List<String>> item : typesVals.entrySet()) {
            String filterName = item.getKey();
            List<String> values = item.getValue();
            HashMap<String, Object> filterMap = new HashMap<String, Object>();
            filterMap.put("type", filterName);
            filterMap.put("value", values);
            result.add(filterMap);
        }
        return result;
    }

   /**
    * Fetches the filter tree for a packet named by packetCode and parses it with FilterParser, as
    * the channel tree call does. packetCode is sent without a null check. The result is null when
    * the response has no result or any exception is caught.
    */
   public List<Filter> getPacketTreeNavigation(String packetCode) {
        List<Filter> ret = null;
        String methodName = "getPacketTreeNavigation";

        try
        {
            String url = ConfigurationManager.getInstance().getPacketTreeNavigationUrl();

            Map<String, Object> map = new HashMap();

            Map<String, String> authDataMap = getSessionParams("navigation", methodName);
            if(authDataMap != null)
                map.put("authData", authDataMap);

            map.put("packetCode", packetCode);

            RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withUrl(url)
                    .withMethod(methodName)
                    .withParams(map)
                    .withGmException(Errors.CODES.GET_PACKET_TREE_NAVIGATION_GM_EXCEPTION)
                    .withEmptyException(Errors.CODES.GET_PACKET_TREE_NAVIGATION_EMPTY_RESPONSE)
                    .build();

            JSONRPC2Response response = sendRequest(requestParams);
            if (response != null && response.getResult() != null)
                ret =  FilterParser.parseFilters(response.getResult().toString());
        }
        catch (JSONRPC2SessionException e)
        {
            new CustomException(Errors.CODES.GET_PACKET_TREE_NAVIGATION_JSONRPC2_ERROR, methodName, e.getMessage(), e);
        }
        catch (MalformedURLException e)
        {
            new CustomException(Errors.CODES.GET_PACKET_TREE_NAVIGATION_MALFORMED_URL, methodName, e.getMessage(), e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_PACKET_TREE_NAVIGATION_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }
        catch (GetMediaException e)
        {
            e.printStackTrace();
            new CustomException(e, new Exception());
        }
        catch (CustomException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_PACKET_TREE_NAVIGATION_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }

        return ret;
    }

    /**
     * Fetches a packet's items with optional filters and paging. It has no collection argument:
     * the collection is taken from the first filter's navigation default collection when that
     * exists. Adding filters has its own try, so a failure there is printed and the request still
     * goes out. ret is checked for null before caching, so a null parse result is returned without
     * touching MediaCache.
     */
    public CategoryContent getPacketContent(String packetCode, List<Filter> filters, int offset, int limit)
    {
        CategoryContent ret = null;
        String methodName = "getPacketContent";

        try
        {
            String url = ConfigurationManager.getInstance().getPacketContentUrl();

            Map<String, Object> map = new HashMap();
            map.put("packetCode", packetCode);
            Map<String, String> authDataMap = getSessionParams("navigation", methodName);
            if(authDataMap != null)
                map.put("authData", authDataMap);

            // Negative offset or limit leaves the key out, as in the other paged calls.
            if(offset >= 0)
                map.put("offset", offset);
            if(limit >= 0)
                map.put("limit", limit);

            // a failure while adding filters is only logged; the request is still sent
            try
            {
                // A null or empty filter list sends neither filters nor collection.
                if (filters != null && filters.size() > 0) {
                    // groupFilters runs before the first filter is read, so if filters.get(0) is
                    // null and reading filter.navigation throws, the filters key is already in the
                    // map and is still sent.
                    List<HashMap<String, Object>> filtersList = groupFilters(filters);
                    map.put("filters", filtersList);

                    // Only the first filter in the caller's list is consulted for the default
                    // collection; the navigation of later filters is ignored.
                    Filter filter = filters.get(0);

                    if(filter.navigation != null && filter.navigation.getDefaultCollection() != null) {
                        HashMap<String, String> collectionMap = toCollectionMap(filter.navigation.getDefaultCollection());
                        map.put("collection", collectionMap);
                    }
                }
            }
            catch(Exception ex2) {
                ex2.printStackTrace();
            }

            RpcRequestParams requestParams = new RpcRequestParams.RequestParamsBuilder()
                    .withUrl(url)
                    .withMethod(methodName)
                    .withParams(map)
                    .withGmException(Errors.CODES.GET_PACKET_CONTENT_GM_EXCEPTION)
                    .withEmptyException(Errors.CODES.GET_PACKET_CONTENT_EMPTY_RESPONSE)
                    .build();

            JSONRPC2Response response = sendRequest(requestParams);

            if (response != null && response.getResult() != null)
            {
                ret = CategoryContentParser.parseCategoryContent(response.getResult().toString());

                // The null check keeps putAll from running on a missing parse result, so in that
                // case the method just returns null.
                if(ret != null) {
                    MediaCache.getInstance().putAll(ret.getResults());
                }
            }
        }
        catch (JSONRPC2SessionException e)
        {
            new CustomException(Errors.CODES.GET_PACKET_CONTENT_JSONRPC2_ERROR, methodName, e.getMessage(), e);
        }
        catch (MalformedURLException e)
        {
            new CustomException(Errors.CODES.GET_PACKET_CONTENT_MALFORMED_URL, methodName, e.getMessage(), e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_PACKET_CONTENT_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }
        catch (GetMediaException e)
        {
            e.printStackTrace();
            new CustomException(e, new Exception());
        }
        catch (CustomException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            new CustomException(Errors.CODES.GET_PACKET_CONTENT_UNKNOWN_EXCEPTION, methodName, e.getMessage(), e);
        }

        return ret;
    }

    /**
     * Parses each id with Integer.valueOf in list order, so ["5", "042"] becomes [5, 42]. A null
     * or non-numeric entry, or one outside the int range, throws NumberFormatException, and a null
     * list throws NullPointerException; neither is caught here, so they reach the caller.
     */
    private static List<Integer> toIntegerList(List<String> catIds) {
        List<Integer> ret = new ArrayList<Integer>();

        for(String id : catIds) {
            ret.add(Integer.valueOf(id));
        }
        return ret;
    }

    /**
     * Wraps each id in a map holding the id and a cpid fixed at 1, so [a, b] gives [{id: a, cpid:
     * 1}, {id: b, cpid: 1}]. A null list gives an empty list instead of throwing, and null ids are
     * kept as null id values.
     */
    private static List<HashMap> toMediaIdMaps(List<String> mediaIds){
        List<HashMap> ret = new ArrayList<HashMap>();
        if (mediaIds != null) {
            for (String id : mediaIds) {
                HashMap<String, Object> mediaMap = new HashMap<String, Object>();
                mediaMap.put("id", id);
                mediaMap.put("cpid", 1);
                ret.add(mediaMap);
            }
        }
        return ret;
    }

    private static void storePreference(String currentListVersion, String versionListToStore)
    {
        FileStorage.getInstance().writeToExternal(currentListVersion, versionListToStore);
    }
}
