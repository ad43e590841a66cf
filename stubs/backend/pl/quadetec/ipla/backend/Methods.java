/*
 * Stand-in for the app's backend server: the JSON-RPC methods, one handler each, all working on
 * BackendStub.data() (read from backend-data.json). Other parts add their methods here.
 */
package pl.quadetec.ipla.backend;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import pl.quadetec.ipla.backend.BackendStub.Call;
import pl.quadetec.ipla.backend.BackendStub.RpcError;

public final class Methods {

    /** Error codes the stand-in answers with. */
    static final int NOT_FOUND = 13404;
    static final int BAD_PARAMS = -32602;

    private Methods() {
    }

    static void registerAll() {
        // system
        BackendStub.register("getConfiguration", call -> data().withBase(data().object("configuration")));
        BackendStub.register("getClientId", Methods::getClientId);
        // navigation: categories
        BackendStub.register("getCategory", Methods::getCategory);
        BackendStub.register("getCategoryWithFlatNavigation", Methods::getCategory);
        BackendStub.register("getCategoryWithBasicNavigation", Methods::getCategory);
        BackendStub.register("getSubCategories", Methods::getSubCategories);
        BackendStub.register("getSubCategoriesWithBasicNavigation", Methods::getSubCategories);
        BackendStub.register("getCategories", Methods::getCategories);
        BackendStub.register("getCategoryContent", Methods::getCategoryContent);
        BackendStub.register("getStaffRecommendationsLists", Methods::getStaffRecommendationsLists);
        BackendStub.register("getStaffRecommendationsListItems", Methods::getStaffRecommendationsListItems);
        // navigation: media
        BackendStub.register("getMedia", Methods::getMedia);
        BackendStub.register("getMediaList", Methods::getMediaList);
        BackendStub.register("getMediaRelatedContent", Methods::getMediaRelatedContent);
        BackendStub.register("searchAutocomplete", Methods::searchAutocomplete);
        BackendStub.register("searchContentWithTreeNavigation", Methods::searchContent);
        // navigation: channels and guide
        BackendStub.register("getTvChannels", call -> channels(call, "tv"));
        BackendStub.register("getLiveChannels", call -> channels(call, "live"));
        // user content
        BackendStub.register("getLatelyWatchedContentDataList", Methods::getLatelyWatchedContentDataList);
        BackendStub.register("getTvChannelsTreeNavigation", call -> channelFilters("tv"));
        BackendStub.register("getLiveChannelsTreeNavigation", call -> channelFilters("live"));
        BackendStub.register("getChannelsProgram", Methods::getChannelsProgram);
        BackendStub.register("getChannelsCurrentProgram", Methods::getChannelsCurrentProgram);
        // drm
        BackendStub.register("checkProductAccess", Methods::checkProductAccess);
        BackendStub.register("checkProductsAccess", Methods::checkProductsAccess);
        // navigation: products (packets and their offers)
        BackendStub.register("getMultipleProducts", Methods::getMultipleProducts);
        // navigation: one product or several, packet or media (the cards' Buy, the access options)
        BackendStub.register("getProduct", Methods::getProduct);
        BackendStub.register("getProducts", Methods::getProducts);
        BackendStub.register("getBundles", Methods::getBundles);
        BackendStub.register("getPseudoLicense", call -> {
            throw new RpcError(13403, "licence refused");
        });
        // navigation: a packet's content (the packet page's list)
        BackendStub.register("getPacketTreeNavigation", Methods::getPacketTreeNavigation);
        BackendStub.register("getPacketContent", Methods::getPacketContent);
    }

    static BackendStub.Data data() {
        return BackendStub.data();
    }

    // ---- system

    static Object getClientId(Call call) {
        JSONArray clients = data().array("clients");
        String id = "client-" + (clients.size() + 1);
        JSONObject client = new JSONObject();
        client.put("id", id);
        client.put("deviceId", call.params.get("deviceId"));
        clients.add(client);
        return id;
    }

    // ---- categories

    static JSONObject findCategory(int id) {
        for (Object item : data().array("categories")) {
            JSONObject category = (JSONObject) item;
            if (String.valueOf(id).equals(String.valueOf(category.get("id")))) {
                return category;
            }
        }
        return null;
    }

    /** catid 0 stands for the root of the tree (the category without a parent), as in getSubCategories. */
    static int rootIfZero(int catid) {
        if (catid == 0) {
            for (Object item : data().array("categories")) {
                if (((JSONObject) item).get("_parentId") == null) {
                    return Integer.parseInt(String.valueOf(((JSONObject) item).get("id")));
                }
            }
        }
        return catid;
    }

    static Object getCategory(Call call) throws RpcError {
        JSONObject category = findCategory(rootIfZero(call.integer("catid", -1)));
        if (category == null) {
            throw new RpcError(NOT_FOUND, "category not found");
        }
        JSONObject copy = publicCopy(category);
        // The category's sort orders ("_collections") and filter lists ("_filterLists"): the basic
        // navigation carries the sort orders and the lists' filters, the flat one the filter lists.
        if (category.get("_collections") != null || category.get("_filterLists") != null) {
            JSONObject navigation = new JSONObject();
            if ("getCategoryWithFlatNavigation".equals(call.method)) {
                navigation.put("filterLists", category.get("_filterLists"));
                copy.put("flatNavigation", navigation);
            } else {
                JSONArray filters = new JSONArray();
                if (category.get("_filterLists") instanceof List) {
                    for (Object list : (List<?>) category.get("_filterLists")) {
                        filters.addAll((List<?>) ((Map<?, ?>) list).get("filters"));
                    }
                }
                navigation.put("collections", category.get("_collections"));
                navigation.put("filters", filters);
                copy.put("basicNavigation", navigation);
            }
        }
        return copy;
    }

    /** catid 0 asks for the main categories: those right under the root (the one without a parent). */
    static Object getSubCategories(Call call) {
        String parent = String.valueOf(call.integer("catid", -1));
        if ("0".equals(parent)) {
            for (Object item : data().array("categories")) {
                if (((JSONObject) item).get("_parentId") == null) {
                    parent = String.valueOf(((JSONObject) item).get("id"));
                }
            }
        }
        JSONArray result = new JSONArray();
        for (Object item : data().array("categories")) {
            JSONObject category = (JSONObject) item;
            // catid 0 is the root of the tree: its children are the categories without a parent.
            Object parentId = category.get("_parentId") != null ? category.get("_parentId") : "0";
            if (parent.equals(String.valueOf(parentId))) {
                JSONObject copy = publicCopy(category);
                if (copy.get("name") == null) {
                    copy.put("name", category.get("title"));
                }
                if (call.method.endsWith("BasicNavigation")) {
                    copy.put("basicNavigation", new JSONObject());
                }
                result.add(copy);
            }
        }
        return result;
    }

    static Object getCategories(Call call) {
        JSONArray result = new JSONArray();
        Object ids = call.params.get("catids");
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                JSONObject category = findCategory(Integer.parseInt(String.valueOf(id)));
                if (category != null) {
                    result.add(publicCopy(category));
                }
            }
        }
        return result;
    }

    /** True when the category is id or lies below it. */
    static boolean inCategory(Object categoryId, int wanted) {
        String current = String.valueOf(categoryId);
        for (int depth = 0; depth < 20 && current != null && !"null".equals(current); depth++) {
            if (current.equals(String.valueOf(wanted))) {
                return true;
            }
            JSONObject category = findCategory(Integer.parseInt(current));
            current = category != null ? String.valueOf(category.get("_parentId")) : null;
        }
        return false;
    }

    static Object getCategoryContent(Call call) throws RpcError {
        int catid = rootIfZero(call.integer("catid", -1));
        if (findCategory(catid) == null) {
            throw new RpcError(NOT_FOUND, "category not found");
        }
        List<JSONObject> found = new ArrayList<>();
        for (Object item : data().array("media")) {
            JSONObject media = (JSONObject) item;
            if (inCategory(media.get("_categoryId"), catid) && matchesFilters(media, call.params.get("filters"))) {
                found.add(media);
            }
        }
        sort(found, call.object("collection"));
        return page(found, call);
    }

    /** Filters are [{type, value: [..]}]; a media item passes when its list under type holds one of the values. */
    static boolean matchesFilters(JSONObject media, Object filters) {
        if (!(filters instanceof List)) {
            return true;
        }
        for (Object f : (List<?>) filters) {
            if (!(f instanceof Map)) {
                continue;
            }
            Object type = ((Map<?, ?>) f).get("type");
            Object values = ((Map<?, ?>) f).get("value");
            Object own = media.get(String.valueOf(type));
            if (!(values instanceof List) || ((List<?>) values).isEmpty()) {
                continue;
            }
            boolean any = false;
            for (Object value : (List<?>) values) {
                if (own instanceof List ? ((List<?>) own).contains(value) : String.valueOf(value).equals(String.valueOf(own))) {
                    any = true;
                }
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    /** A collection {type, value} sorts by the field named by value (title ascending, dates newest first). */
    static void sort(List<JSONObject> items, Map<String, Object> collection) {
        if (collection == null || collection.get("value") == null) {
            return;
        }
        final String field = String.valueOf(collection.get("value"));
        final boolean newestFirst = field.toLowerCase(Locale.ROOT).contains("date");
        items.sort(new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                String x = String.valueOf(a.get(field));
                String y = String.valueOf(b.get(field));
                return newestFirst ? y.compareTo(x) : x.compareToIgnoreCase(y);
            }
        });
    }

    static JSONObject page(List<JSONObject> items, Call call) {
        int offset = Math.max(0, call.integer("offset", 0));
        int limit = call.integer("limit", items.size());
        JSONArray results = new JSONArray();
        for (int i = offset; i < items.size() && results.size() < limit; i++) {
            results.add(publicCopy(items.get(i)));
        }
        JSONObject content = new JSONObject();
        content.put("count", results.size());
        content.put("total", items.size());
        content.put("offset", offset);
        content.put("results", results);
        return content;
    }

    // ---- staff recommendations: the home page's lists are the categories right under "Home"

    static Object getStaffRecommendationsLists(Call call) {
        JSONArray result = new JSONArray();
        for (Object item : data().array("categories")) {
            JSONObject category = (JSONObject) item;
            if ("1".equals(String.valueOf(category.get("_parentId")))) {
                JSONObject list = new JSONObject();
                list.put("id", category.get("id"));
                list.put("name", category.get("title"));
                list.put("description", category.get("title"));
                JSONObject layout = new JSONObject();
                layout.put("type", "category");
                layout.put("value", category.get("id"));
                list.put("layout", layout);
                result.add(list);
            }
        }
        // then the rows of channels and packets (the data file's "homeRows")
        for (Object item : data().array("homeRows")) {
            JSONObject row = (JSONObject) item;
            JSONObject list = new JSONObject();
            list.put("id", row.get("id"));
            list.put("name", row.get("title"));
            list.put("description", row.get("title"));
            JSONObject layout = new JSONObject();
            layout.put("type", "category");
            layout.put("value", row.get("id"));
            list.put("layout", layout);
            result.add(list);
        }
        return result;
    }

    static Object getStaffRecommendationsListItems(Call call) throws RpcError {
        String listId = call.string("staffRecommendationsListId");
        for (Object row : data().array("homeRows")) {
            if (((JSONObject) row).get("id").equals(listId)) {
                return homeRowItems((JSONObject) row, call);
            }
        }
        if (listId == null || findCategory(Integer.parseInt(listId)) == null) {
            throw new RpcError(NOT_FOUND, "list not found");
        }
        List<JSONObject> found = new ArrayList<>();
        for (Object item : data().array("media")) {
            JSONObject media = (JSONObject) item;
            if (inCategory(media.get("_categoryId"), Integer.parseInt(listId))) {
                found.add(media);
            }
        }
        JSONObject content = page(found, call);
        JSONArray items = new JSONArray();
        for (Object media : (JSONArray) content.get("results")) {
            JSONObject item = new JSONObject();
            item.put("type", "vod");
            item.put("value", ((JSONObject) media).get("id"));
            item.put("name", ((JSONObject) media).get("title"));
            item.put("object", media);
            items.add(item);
        }
        content.put("results", items);
        return content;
    }

    /**
     * A home row of channels or packets: the items of the data file's list the row names (only
     * those of its media type, if it gives one); a packet comes with its picture, a channel with
     * the channel itself.
     */
    static JSONObject homeRowItems(JSONObject row, Call call) {
        List<JSONObject> found = new ArrayList<>();
        for (Object item : data().array(String.valueOf(row.get("_items")))) {
            JSONObject element = (JSONObject) item;
            if (row.get("_mediaType") == null || row.get("_mediaType").equals(element.get("mediaType"))) {
                found.add(element);
            }
        }
        JSONObject content = page(found, call);
        JSONArray items = new JSONArray();
        for (Object element : (JSONArray) content.get("results")) {
            JSONObject object = (JSONObject) element;
            JSONObject item = new JSONObject();
            item.put("type", row.get("_type"));
            item.put("value", object.get("id"));
            item.put("name", object.get("title") != null ? object.get("title") : object.get("name"));
            if (object.get("mediaType") != null) {
                item.put("object", object);
            } else {
                JSONObject size = new JSONObject();
                size.put("width", 300);
                size.put("height", 300);
                JSONObject thumbnail = new JSONObject();
                thumbnail.put("src", BackendStub.baseUrl() + "images/" + object.get("id") + ".png");
                thumbnail.put("size", size);
                JSONArray thumbnails = new JSONArray();
                thumbnails.add(thumbnail);
                item.put("thumbnails", thumbnails);
            }
            items.add(item);
        }
        content.put("results", items);
        return content;
    }

    // ---- products

    /** The product named by {id, type, subType}: a packet of "products", or a media item as type "media". */
    static JSONObject productResult(Object productId) {
        if (!(productId instanceof Map)) {
            return null;
        }
        Map<?, ?> id = (Map<?, ?>) productId;
        JSONObject packet = PaymentsMethods.findProduct(id.get("id"));
        if (packet != null) {
            return publicCopy(packet);
        }
        JSONObject media = findMedia(String.valueOf(id.get("id")));
        if (media == null) {
            return null;
        }
        JSONObject product = new JSONObject();
        product.put("id", media.get("id"));
        product.put("type", "media");
        product.put("subType", id.get("subType") != null ? id.get("subType") : media.get("mediaType"));
        product.put("name", media.get("title"));
        product.put("description", media.get("description"));
        if (media.get("product") instanceof Map) {
            // A media sold inside a packet is bought through that packet.
            JSONArray related = new JSONArray();
            related.add(media.get("product"));
            product.put("relatedProducts", related);
        }
        return product;
    }

    // ---- media

    public static JSONObject findMedia(String id) {
        for (String list : new String[]{"media", "channels", "trailers"}) {
            for (Object item : data().array(list)) {
                JSONObject media = (JSONObject) item;
                if (String.valueOf(media.get("id")).equals(id)) {
                    return media;
                }
            }
        }
        return null;
    }

    static Object getMedia(Call call) throws RpcError {
        JSONObject media = findMedia(call.string("mediaId"));
        if (media == null) {
            throw new RpcError(NOT_FOUND, "media not found");
        }
        JSONObject copy = publicCopy(media);
        if (media.get("_categoryId") != null) {
            copy.put("category", categoryOf(String.valueOf(media.get("_categoryId"))));
        } else if ("tv".equals(media.get("mediaType")) && media.get("genres") instanceof List && !((List<?>) media.get("genres")).isEmpty()) {
            // A channel lies in its first genre: the channel list's filter of that name.
            JSONObject genre = new JSONObject();
            genre.put("id", String.valueOf(((List<?>) media.get("genres")).get(0)));
            genre.put("cpid", 7);
            genre.put("name", genre.get("id"));
            copy.put("category", genre);
        }
        return copy;
    }

    /**
     * The category a media item lies in, as the card reads it: its id and name, the ids and names
     * of the path from the root down to it, and itself as the key category (a series for episodes).
     */
    static JSONObject categoryOf(String id) {
        JSONArray path = new JSONArray();
        JSONArray names = new JSONArray();
        for (String current = id; current != null && !"null".equals(current); ) {
            JSONObject category = findCategory(Integer.parseInt(current));
            if (category == null) {
                break;
            }
            path.add(0, String.valueOf(category.get("id")));
            names.add(0, category.get("name"));
            current = String.valueOf(category.get("_parentId"));
        }
        JSONObject category = publicCopy(findCategory(Integer.parseInt(id)));
        category.put("keyCategoryId", id);
        category.put("categoryPath", path);
        category.put("categoryNamesPath", names);
        return category;
    }

    static Object getMediaList(Call call) {
        JSONArray result = new JSONArray();
        Object ids = call.params.get("mediaIds");
        if (ids instanceof List) {
            for (Object entry : (List<?>) ids) {
                Object id = entry instanceof Map ? ((Map<?, ?>) entry).get("id") : entry;
                JSONObject media = findMedia(String.valueOf(id));
                if (media != null) {
                    result.add(publicCopy(media));
                }
            }
        }
        return result;
    }

    static Object getMediaRelatedContent(Call call) throws RpcError {
        JSONObject media = findMedia(call.string("mediaId"));
        if (media == null) {
            throw new RpcError(NOT_FOUND, "media not found");
        }
        List<JSONObject> related = new ArrayList<>();
        for (Object item : data().array("media")) {
            JSONObject other = (JSONObject) item;
            if (other != media && String.valueOf(other.get("_categoryId")).equals(String.valueOf(media.get("_categoryId")))) {
                related.add(other);
            }
        }
        return page(related, call);
    }

    static List<JSONObject> titled(String query) {
        List<JSONObject> found = new ArrayList<>();
        String wanted = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (wanted.isEmpty()) {
            return found;
        }
        for (Object item : data().array("media")) {
            JSONObject media = (JSONObject) item;
            if (String.valueOf(media.get("title")).toLowerCase(Locale.ROOT).contains(wanted)) {
                found.add(media);
            }
        }
        return found;
    }

    static Object searchAutocomplete(Call call) {
        List<JSONObject> found = titled(call.string("query"));
        int offset = Math.max(0, call.integer("offset", 0));
        int limit = call.integer("limit", found.size());
        JSONArray results = new JSONArray();
        for (int i = offset; i < found.size() && results.size() < limit; i++) {
            JSONObject objectId = new JSONObject();
            objectId.put("id", found.get(i).get("id"));
            objectId.put("cpid", found.get(i).get("cpid"));
            JSONObject suggestion = new JSONObject();
            suggestion.put("objectId", objectId);
            suggestion.put("title", found.get(i).get("title"));
            results.add(suggestion);
        }
        JSONObject answer = new JSONObject();
        answer.put("results", results);
        return answer;
    }

    static Object searchContent(Call call) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject media : titled(call.string("query"))) {
            if (matchesFilters(media, call.params.get("filters"))) {
                found.add(media);
            }
        }
        sort(found, call.object("collection"));
        JSONObject answer = page(found, call);
        answer.put("treeNavigation", mediaTypeFilters(titled(call.string("query"))));
        return answer;
    }

    /** The navigation tree of a search: one filter per media type among the titles found. */
    static JSONObject mediaTypeFilters(List<JSONObject> found) {
        JSONArray filters = new JSONArray();
        List<String> types = new ArrayList<>();
        for (JSONObject media : found) {
            String type = String.valueOf(media.get("mediaType"));
            if (media.get("mediaType") != null && !types.contains(type)) {
                types.add(type);
                JSONObject filter = new JSONObject();
                filter.put("name", type);
                filter.put("type", "mediaType");
                filter.put("value", type);
                filters.add(filter);
            }
        }
        JSONObject navigation = new JSONObject();
        navigation.put("filters", filters);
        return navigation;
    }

    // ---- channels and guide

    static Object channels(Call call, String type) {
        List<JSONObject> found = new ArrayList<>();
        for (Object item : data().array("channels")) {
            JSONObject channel = (JSONObject) item;
            if (type.equals(channel.get("_type")) && matchesFilters(channel, call.params.get("filters"))) {
                found.add(channel);
            }
        }
        sort(found, call.object("collection"));
        return page(found, call);
    }

    /**
     * The session account's watching history from the data file's "watched" (by account id), newest
     * first, optionally only media of cpid and only since startDate; a guest has none.
     */
    static Object getLatelyWatchedContentDataList(Call call) {
        List<JSONObject> found = new ArrayList<>();
        try {
            Object history = data().object("watched").get(String.valueOf(AccountMethods.sessionAccount(call).get("id")));
            if (history instanceof List) {
                for (Object item : (List<?>) history) {
                    JSONObject entry = (JSONObject) item;
                    JSONObject media = findMedia(String.valueOf(entry.get("mediaId")));
                    boolean ofCpid = call.params.get("cpid") == null || (media != null && String.valueOf(call.params.get("cpid")).equals(String.valueOf(media.get("cpid"))));
                    String since = call.string("startDate");
                    if (ofCpid && (since == null || String.valueOf(entry.get("lastWatchTime")).compareTo(since) >= 0)) {
                        // the answer names the media by {id, cpid}
                        JSONObject answer = new JSONObject(entry);
                        JSONObject mediaId = new JSONObject();
                        mediaId.put("id", entry.get("mediaId"));
                        mediaId.put("cpid", media != null ? media.get("cpid") : null);
                        answer.put("mediaId", mediaId);
                        found.add(answer);
                    }
                }
            }
        } catch (RpcError guest) {
            // no session: no history
        }
        found.sort((a, b) -> String.valueOf(b.get("lastWatchTime")).compareTo(String.valueOf(a.get("lastWatchTime"))));
        return page(found, call);
    }

    /** The filters of a channel list: one per genre its channels carry ({filters: [{name, type, value}]}). */
    static Object channelFilters(String type) {
        List<JSONObject> channels = new ArrayList<>();
        for (Object item : data().array("channels")) {
            if (type.equals(((JSONObject) item).get("_type"))) {
                channels.add((JSONObject) item);
            }
        }
        return genreFilters(channels);
    }

    /** One filter per genre the items carry, in order of first use ({filters: [{name, type, value}]}). */
    static Object genreFilters(List<JSONObject> items) {
        List<String> genres = new ArrayList<>();
        for (JSONObject item : items) {
            if (item.get("genres") instanceof List) {
                for (Object genre : (List<?>) item.get("genres")) {
                    if (!genres.contains(String.valueOf(genre))) {
                        genres.add(String.valueOf(genre));
                    }
                }
            }
        }
        JSONArray filters = new JSONArray();
        for (String genre : genres) {
            JSONObject filter = new JSONObject();
            filter.put("name", genre);
            filter.put("type", "genres");
            filter.put("value", genre);
            filters.add(filter);
        }
        JSONObject result = new JSONObject();
        result.put("filters", filters);
        return result;
    }

    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    static List<String> ids(Call call) {
        List<String> ids = new ArrayList<>();
        Object value = call.params.get("channelIds");
        if (value instanceof List) {
            for (Object id : (List<?>) value) {
                ids.add(String.valueOf(id));
            }
        }
        return ids;
    }

    /** The guide of each asked channel, programmes starting from fromDate up to (not incl.) toDate. */
    static Object getChannelsProgram(Call call) {
        String from = call.string("fromDate");
        String to = call.string("toDate");
        JSONObject guide = data().object("epg");
        JSONObject result = new JSONObject();
        for (String id : ids(call)) {
            JSONArray items = new JSONArray();
            Object programmes = guide.get(id);
            if (programmes instanceof List) {
                for (Object p : (List<?>) programmes) {
                    String start = String.valueOf(((Map<?, ?>) p).get("startTime"));
                    if ((from == null || start.compareTo(from) >= 0) && (to == null || start.compareTo(to) < 0)) {
                        items.add(p);
                    }
                }
            }
            result.put(id, items);
        }
        return result;
    }

    /** Per channel: the programme on air now and the following ones (offset/limit over that list). */
    static Object getChannelsCurrentProgram(Call call) {
        String now = now();
        int offset = Math.max(0, call.integer("offset", 0));
        int limit = call.integer("limit", Integer.MAX_VALUE);
        JSONObject guide = data().object("epg");
        JSONObject result = new JSONObject();
        for (String id : ids(call)) {
            List<Object> upcoming = new ArrayList<>();
            Object programmes = guide.get(id);
            if (programmes instanceof List) {
                List<?> list = (List<?>) programmes;
                for (int i = 0; i < list.size(); i++) {
                    Object next = i + 1 < list.size() ? ((Map<?, ?>) list.get(i + 1)).get("startTime") : null;
                    if (next == null || String.valueOf(next).compareTo(now) > 0) {
                        upcoming.add(list.get(i));
                    }
                }
            }
            JSONArray items = new JSONArray();
            for (int i = offset; i < upcoming.size() && items.size() < limit; i++) {
                items.add(upcoming.get(i));
            }
            result.put(id, items);
        }
        return result;
    }

    // ---- access (billing answers unpaid: only products a test put under "possessions" are owned)

    static final int HAS_ACCESS = 0;
    static final int NO_ACCESS = 1;

    /** Product ids the caller's account owns; none without a valid session. */
    static List<String> owned(Call call) {
        List<String> ids = new ArrayList<>();
        try {
            JSONObject account = AccountMethods.sessionAccount(call);
            Object products = data().object("possessions").get(String.valueOf(account.get("id")));
            if (products instanceof List) {
                for (Object id : (List<?>) products) {
                    ids.add(String.valueOf(id));
                }
            }
        } catch (RpcError notLoggedIn) {
            // no session: nothing is owned
        }
        return ids;
    }

    static JSONObject access(List<String> owned, Object product) {
        Object id = product instanceof Map ? ((Map<?, ?>) product).get("id") : null;
        boolean has = id != null && owned.contains(String.valueOf(id));
        if (id != null && "media".equals(((Map<?, ?>) product).get("type"))) {
            // A media with no product in the data file is free; otherwise its product must be owned.
            JSONObject media = findMedia(String.valueOf(id));
            Object sold = media == null ? null : media.get("product");
            has = media != null && (sold == null || owned.contains(String.valueOf(((Map<?, ?>) sold).get("id"))));
        }
        JSONObject result = new JSONObject();
        result.put("status", has ? HAS_ACCESS : NO_ACCESS);
        result.put("statusDescription", has ? "access granted" : "no access");
        return result;
    }

    static Object checkProductAccess(Call call) {
        return access(owned(call), call.params.get("product"));
    }

    static Object checkProductsAccess(Call call) {
        List<String> owned = owned(call);
        JSONArray results = new JSONArray();
        Object products = call.params.get("products");
        if (products instanceof List) {
            for (Object product : (List<?>) products) {
                JSONObject entry = new JSONObject();
                entry.put("product", product);
                entry.put("access", access(owned, product));
                results.add(entry);
            }
        }
        return results;
    }

    // ---- products

    /**
     * The products under one code: the members of the product with that id when it lists them
     * ("_products"), else every product of that sub type (e.g. "packet").
     */
    static Object getMultipleProducts(Call call) {
        String code = call.string("bundleCode");
        JSONArray result = new JSONArray();
        JSONObject bundle = PaymentsMethods.findProduct(code);
        if (bundle != null && bundle.get("_products") instanceof List) {
            for (Object id : (List<?>) bundle.get("_products")) {
                JSONObject product = PaymentsMethods.findProduct(id);
                if (product != null) {
                    result.add(publicCopy(product));
                }
            }
            return result;
        }
        for (Object item : data().array("products")) {
            JSONObject product = (JSONObject) item;
            if (code != null && code.equals(String.valueOf(product.get("subType")))) {
                result.add(publicCopy(product));
            }
        }
        return result;
    }

    static Object getProduct(Call call) throws RpcError {
        JSONObject product = productResult(call.object("product"));
        if (product == null) {
            throw new RpcError(NOT_FOUND, "product not found");
        }
        return product;
    }

    static Object getProducts(Call call) {
        JSONArray result = new JSONArray();
        Object ids = call.params.get("products");
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                JSONObject product = productResult(id);
                if (product != null) {
                    result.add(product);
                }
            }
        }
        return result;
    }

    /** The choose-your-own bundles with those codes: each with the products it may hold ("_products"). */
    static Object getBundles(Call call) {
        JSONArray result = new JSONArray();
        Object codes = call.params.get("bundleCodes");
        if (codes instanceof List) {
            for (Object code : (List<?>) codes) {
                JSONObject bundle = PaymentsMethods.findProduct(code);
                if (bundle == null || !(bundle.get("_products") instanceof List)) {
                    continue;
                }
                JSONArray items = new JSONArray();
                for (Object id : (List<?>) bundle.get("_products")) {
                    JSONObject product = PaymentsMethods.findProduct(id);
                    if (product != null) {
                        JSONObject item = new JSONObject();
                        item.put("product", PaymentsMethods.productId(product));
                        items.add(item);
                    }
                }
                JSONObject entry = new JSONObject();
                entry.put("id", bundle.get("id"));
                entry.put("items", items);
                result.add(entry);
            }
        }
        return result;
    }

    // ---- sessions on the non-account services

    /**
     * A call outside the account service that carries a session token must carry a valid,
     * unexpired one; otherwise it gets 13401 "invalid sessionToken" (the app then logs in again).
     * Calls without a token pass (guests).
     */
    static RpcError sessionProblem(Call call) {
        Map<String, Object> authData = call.object("authData");
        Object token = authData != null ? authData.get("sessionToken") : null;
        if (token == null || String.valueOf(token).isEmpty()) {
            return null;
        }
        try {
            JSONObject session = AccountMethods.currentSession(call);
            Object expiry = session.get("keyExpirationTime");
            if (expiry instanceof Number && ((Number) expiry).longValue() * 1000L <= System.currentTimeMillis()) {
                return invalidSession();
            }
            return null;
        } catch (RpcError e) {
            return invalidSession();
        }
    }

    static RpcError invalidSession() {
        JSONObject details = new JSONObject();
        details.put("code", 13401);
        details.put("message", "invalid sessionToken");
        details.put("userMessage", "Your session has ended, please log in again");
        return new RpcError(13401, "invalid sessionToken", details);
    }

    // ---- helpers

    /** A copy without the stand-in's own keys (those starting with "_"), with {base} filled in. */
    static JSONObject publicCopy(JSONObject source) {
        JSONObject copy = new JSONObject();
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            if (!entry.getKey().startsWith("_")) {
                copy.put(entry.getKey(), data().withBase(entry.getValue()));
            }
        }
        if (source.get("mediaType") != null && source.get("thumbnails") == null) {
            // A media's square picture, served by the stand-in's image host (/images/ID.png).
            JSONObject size = new JSONObject();
            size.put("width", 300);
            size.put("height", 300);
            JSONObject thumbnail = new JSONObject();
            thumbnail.put("src", BackendStub.baseUrl() + "images/" + source.get("id") + ".png");
            thumbnail.put("size", size);
            JSONArray thumbnails = new JSONArray();
            thumbnails.add(thumbnail);
            copy.put("thumbnails", thumbnails);
            // A film also has its poster (the same picture).
            if ("movie".equals(source.get("mediaType")) && source.get("posters") == null) {
                copy.put("posters", thumbnails);
            }
        }
        return copy;
    }

    // ---- a packet's content: the media whose product is the packet

    static List<JSONObject> packetMedia(Call call) throws RpcError {
        String packetCode = call.string("packetCode");
        if (packetCode == null || PaymentsMethods.findProduct(packetCode) == null) {
            throw new RpcError(NOT_FOUND, "packet not found");
        }
        List<JSONObject> found = new ArrayList<>();
        for (Object item : data().array("media")) {
            JSONObject media = (JSONObject) item;
            Object product = media.get("product");
            if (product instanceof Map && packetCode.equals(String.valueOf(((Map<?, ?>) product).get("id")))) {
                found.add(media);
            }
        }
        return found;
    }

    /** The packet's genres, one filter each, as the channel lists have theirs. */
    static Object getPacketTreeNavigation(Call call) throws RpcError {
        return genreFilters(packetMedia(call));
    }

    static Object getPacketContent(Call call) throws RpcError {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject media : packetMedia(call)) {
            if (matchesFilters(media, call.params.get("filters"))) {
                found.add(media);
            }
        }
        sort(found, call.object("collection"));
        return page(found, call);
    }
}
