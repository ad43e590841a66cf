/*
 * Turns an ipla-scheme URI into a parameter map and an action, then dispatches it. The constructor
 * URL-decodes and parses the URI and maps its cmd value to a DEEPLINK_ACTION. launch() switches on
 * that action, and each handler reads its keys, checks connectivity and a null id, hands off to a
 * media, channel, category, packet or registration router and sends an analytics event. Two
 * formats are read: query links containing cmd-, with key=value pairs joined by &, and legacy
 * links of the form command-value|value, whose values become param0, param1 and so on. The static
 * builders emit the query format.
 */
package pl.quadetec.ipla.Common.Deeplink;

import android.net.Uri;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppErrorInfo;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

public class DeepLink {
    /**
     * Legacy-format example: parseLegacy yields cmd playvod, param0 1 and param1 the text after
     * the pipe, and launchVod opens param1 as the media id.
     */
    public static final String SAMPLE_URL = "ipla://playvod-1|19e593f1b3976f56d2102ebb05e028f8";

    private static final String TAG = "DeepLink";
    private static final boolean DEBUG = false;

    public static final String IPLA_URL_PREFIX = "ipla://";
    private static final String SCHEME = "ipla";
    private static final String DASH = "-";
    private static final String KEY_CMD = "cmd";
    private static final String KEY_CPID = "cpid";
    private static final String KEY_ID = "id";
    private static final String COLON = ":";
    private static final String DOUBLE_SLASH = "//";
    private static final String KEY_CHANID = "chanid";
    private static final String AMPERSAND = "&";
    private static final String EQUALS = "=";
    private static final String KEY_TYPE = "TYPE";
    private static final String TYPE_OLD = "OLD";
    private static final String PIPE = "|";
    private static final String KEY_PACKID = "packid";
    private static final String KEY_CATID = "catid";
    private static final String KEY_CATNAME = "catname";
    private static final String KEY_REGTYPE = "regtype";
    private static final String KEY_REGNUMBER = "regnumber";
    private static final String KEY_REGEMAIL = "regemail";

    private static final String ACTION_START_VOD = "startvod";
    private static final String ACTION_START_CHAN = "startchan";
    private static final String ACTION_GOTO_CAT = "gotocat";

    private Uri uri;
    /**
     * Stays null when the scheme is not ipla or when parse throws before assigning it. When set,
     * every value is a String despite the Object type, and the launch methods cast accordingly.
     */
    private Map<String, Object> params;

    /**
     * Null until setAction recognises a command. While it is null, isValid() returns false and
     * launch() only logs an exception.
     */
    private DEEPLINK_ACTION action;

    public enum DEEPLINK_ACTION {
        START_VOD,
        START_CHAN,
        START_PACKET,
        START_LIVE,
        START_CATEGORY,
        START_REGISTER
    }

    public enum ERROR {
        NO_INTERNET,
        MATERIAL_NOT_FOUND,
        NO_MEDIA_ID,
        ERROR_EMPTY_NAME,
        INCORRECT_CPID
    }

    public DeepLink(Uri uri) {
        this.uri = uri;
        parse();

        if (params != null && params.containsKey(KEY_CMD)) {
            this.setAction((String) params.get(KEY_CMD));
        }
    }

    public void setAction(String action) {
        // Matched case-insensitively, so PlayVod and startvod both select START_VOD. An unknown
        // command leaves the current action unchanged, which after construction means null.
        switch (action.toLowerCase()) {
            case ACTION_START_VOD:
            case "playvod":
            case "startvodinfo":
                this.action = DEEPLINK_ACTION.START_VOD;
                break;
            case ACTION_START_CHAN:
                this.action = DEEPLINK_ACTION.START_CHAN;
                break;
            case "gotopack":
                this.action = DEEPLINK_ACTION.START_PACKET;
                break;
            case "startlive":
                this.action = DEEPLINK_ACTION.START_LIVE;
                break;
            case ACTION_GOTO_CAT:
                this.action = DEEPLINK_ACTION.START_CATEGORY;
                break;
            case "register":
                this.action = DEEPLINK_ACTION.START_REGISTER;
                break;
            default:
                break;
        }
    }

    private void launchVod() {
        // TYPE=OLD is set only by parseLegacy. Such links keep the id in param1, the value after
        // the first pipe, while query links use the id key.
        if (params.containsKey(KEY_TYPE) && ((String) params.get(KEY_TYPE)).equalsIgnoreCase(TYPE_OLD)) {
            // stary deeplink
            openVodMedia((String) params.get("param1"));
        } else {
            // nowy deeplink
            openVodMedia((String) params.get(KEY_ID));
        }
    }

    private void launchLive() {
        if (params.containsKey(KEY_TYPE) && ((String) params.get(KEY_TYPE)).equalsIgnoreCase(TYPE_OLD)) {
            // stary deeplink
            openLiveMedia((String) params.get("param1"));
        } else {
            // nowy deeplink
            openLiveMedia((String) params.get(KEY_ID));
        }
    }

    private void launchChannel() {
        if (params.containsKey(KEY_TYPE) && ((String) params.get(KEY_TYPE)).equalsIgnoreCase(TYPE_OLD)) {
            // stary deeplink
            openChannelById((String) params.get("param1"));
        } else {
            // nowy deeplink
            openChannelById((String) params.get(KEY_CHANID));
        }
    }

    private void launchCategory() {
        // Category links come only from the query format, and a missing catid or catname arrives
        // as null.
        launchCategoryById((String) params.get(KEY_CATID), (String) params.get(KEY_CATNAME));
    }

    /**
     * Does nothing when packid is absent. A non-empty packid is opened and reported, while an
     * empty one goes to the packet error handler with ERROR_EMPTY_NAME; the same constant 5 goes
     * to both router calls.
     */
    private void launchPacket() {
        if (params != null && params.get(KEY_PACKID) != null) {
            String packId = (String) params.get(KEY_PACKID);
            if (!packId.isEmpty()) {
                DeepLinkPacketRouter.openPacket((String) params.get(KEY_PACKID), 5);
                AppEvents.getInstance().sendEvent(AppEventFactory.deeplinkEvent(null, null,
                        41, null, packId));
            } else {
                DeepLinkPacketRouter.handlePacketError(packId, 5, ERROR.ERROR_EMPTY_NAME);
            }
        }

    }

    private void launchRegister() {
        // Absent registration keys give null values, which are passed unchanged to the router once
        // the device is connected.
        String type = (String) params.get(KEY_REGTYPE);
        String number = (String) params.get(KEY_REGNUMBER);
        String email = (String) params.get(KEY_REGEMAIL);
        if (!ConnectionUtils.isConnected()) {
            DeepLinkRegistrationRouter.handleRegistrationError(ERROR.NO_INTERNET);
        } else {
            DeepLinkRegistrationRouter.handleRegistration(type, number, email);
        }
    }

    public void launch() {
        // Exceptions thrown by any handler, including the one caused by a null action in the
        // switch, are logged here instead of reaching the caller.
        try {
            switch (action) {
                case START_VOD:
                    launchVod();
                    break;
                case START_LIVE:
                    launchLive();
                    break;
                case START_CHAN:
                    launchChannel();
                    break;
                case START_REGISTER:
                    launchRegister();
                    break;
                case START_PACKET:
                    launchPacket();
                    break;
                case START_CATEGORY:
                    launchCategory();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AppUtils.logException("DEEPLINK LAUNCH ACTION EXCEPTION", e);
        }
    }

    public void parse() {
        try {
            if (uri.getScheme().equalsIgnoreCase(SCHEME)) {
                // The whole URI is decoded once as UTF-8 before splitting, so an encoded %26 or
                // %3D becomes a real separator and a literal + turns into a space.
                uri = Uri.parse(URLDecoder.decode(uri.toString(), "utf-8"));

                String url = uri.toString();

                // Any occurrence of cmd- selects the query format, and parseQuery then reads only
                // what follows the last occurrence.
                if (url.contains("cmd-")) {
                    // nowy deeplink -- parsowany jako query
                    this.params = parseQuery(url, "cmd-");
                } else {
                    // stary deeplink
                    this.params = parseLegacy(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isValid() {
        return uri != null && uri.getScheme().equalsIgnoreCase(SCHEME) && action != null;
    }

    private Map<String, Object> parseQuery(String url, String prefix) {
        String line = url.substring(url.lastIndexOf(prefix) + prefix.length());
        String[] pairs = line.split(AMPERSAND);
        Map<String, Object> result = new HashMap<>();

        try {
            for (String pair : pairs) {
                String[] values = pair.split(EQUALS);
                result.put(values[0], values[1]);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Appends the text before the first pipe and recurses on the rest, so a|b|c gives [a, b, c]
     * and a||b gives three entries with an empty middle one. It fills and returns the list passed
     * in, and a null list returns null.
     */
    private List<String> splitPipes(String input, List<String> result) {
        if (result == null) {
            return null;
        }
        try {
            if (input.contains(PIPE)) {
                result.add(input.substring(0, input.indexOf(PIPE)));
                splitPipes(input.substring(input.indexOf(PIPE) + 1, input.length()), result);
            } else {
                result.add(input);
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private Map<String, Object> parseLegacy(String url) {
        Map<String, Object> fields = new HashMap<>();
        try {
            // stary deeplink
            String cmd = url.substring(0, url.indexOf(DASH));
            if (cmd.startsWith(IPLA_URL_PREFIX)) {
                cmd = cmd.replace(IPLA_URL_PREFIX, "");
            }
            String allParams = url.substring(url.indexOf(DASH) + 1, url.length());
            List<String> paramsList = splitPipes(allParams, new ArrayList<String>());
            for (int i = 0; i < paramsList.size(); i++) {
                fields.put("param" + i, paramsList.get(i));
            }
            fields.put(KEY_CMD, cmd);
            fields.put(KEY_TYPE, TYPE_OLD);

        } catch (Exception e) {
        }
        return fields;
    }

    private void openVodMedia(String mediaId) {
        // Connectivity is checked before the id, so an offline link with no id reports
        // NO_INTERNET. Offline, no analytics event is sent, while the null-id and success paths
        // each send one.
        if (!ConnectionUtils.isConnected()) {
            DeepLinkMediaRouter.handleError(mediaId, DeepLink.ERROR.NO_INTERNET);
        } else if (mediaId == null) {
            DeepLinkMediaRouter.handleError(null, DeepLink.ERROR.NO_MEDIA_ID);
            AppEvents.getInstance().sendEvent(AppEventFactory.deeplinkEvent(1, null,
                    12, null, null, new AppErrorInfo(0, "null mediaId")));
        } else {
            DeepLinkMediaRouter.openMedia(mediaId);
            AppEvents.getInstance().sendEvent(AppEventFactory.deeplinkEvent(1,
                    mediaId, 12));
        }
    }

    /**
     * Same checks and order as openVodMedia, but routed through DeepLinkMediaNavigator with
     * different event arguments.
     */
    private void openLiveMedia(String mediaId) {
        if (!ConnectionUtils.isConnected()) {
            DeepLinkMediaNavigator.handleError(mediaId, DeepLink.ERROR.NO_INTERNET);
        } else if (mediaId == null) {
            DeepLinkMediaNavigator.handleError(null, DeepLink.ERROR.NO_MEDIA_ID);
            AppEvents.getInstance().sendEvent(AppEventFactory.deeplinkEvent(0, null,
                    31, null, null, new AppErrorInfo(0, "null mediaId")));
        } else {
            DeepLinkMediaNavigator.openMedia(mediaId);
            AppEvents.getInstance().sendEvent(AppEventFactory.deeplinkEvent(0,
                    mediaId, 31));
        }
    }

    /**
     * Same checks and order again, routed through MediaDeepLinkLauncher.
     */
    private void openChannelById(String chanId) {
        if (!ConnectionUtils.isConnected()) {
            MediaDeepLinkLauncher.showMediaError(chanId, ERROR.NO_INTERNET);
        } else if (chanId == null) {
            MediaDeepLinkLauncher.showMediaError(null, ERROR.NO_MEDIA_ID);
            AppEvents.getInstance().sendEvent(AppEventFactory.deeplinkEvent(
                    0, null, 21,
                    null, null, new AppErrorInfo(0, "null chanId")));
        } else {
            MediaDeepLinkLauncher.openMedia(chanId);
            AppEvents.getInstance().sendEvent(AppEventFactory.deeplinkEvent(0,
                    chanId, 21));
        }
    }

    private void launchCategoryById(String id, String catname) {
        if (!ConnectionUtils.isConnected()) {
            CategoryDeepLinkLauncher.showError(ERROR.NO_INTERNET);
        } else if (id == null) {
            CategoryDeepLinkLauncher.showError(ERROR.NO_MEDIA_ID);
            AppEvents.getInstance().sendEvent(AppEventFactory.deeplinkEvent(
                    null, null, 10, null, null, new AppErrorInfo(0, "null catId")
            ));
        } else {
            // The category is opened before the event is built. A non-numeric id such as abc still
            // opens, and its event carries -1 instead of a parsed number.
            CategoryDeepLinkLauncher.openCategory(id, catname);
            try {
                int parsedId = Integer.parseInt(id);
                AppEvents.getInstance().sendEvent(AppEventFactory.deeplinkEvent(null, null,
                        10, parsedId));
            } catch (NumberFormatException ex) {
                AppEvents.getInstance().sendEvent(AppEventFactory.deeplinkEvent(null, null,
                        10, -1));
            }
        }
    }

    public static String buildChannelLink(String chanId, int cpId) {
        String result = "";
        result += SCHEME;
        result += COLON;
        result += DOUBLE_SLASH;
        result += KEY_CMD;
        result += DASH;
        result += KEY_CMD;
        result += EQUALS;
        result += ACTION_START_CHAN;
        result += AMPERSAND;
        result += KEY_CHANID;
        result += EQUALS;
        result += chanId;
        result += AMPERSAND;
        result += KEY_CPID;
        result += EQUALS;
        result += cpId;
        return result;
    }

    public static String buildVodLink(String id, int cpId) {
        String result = "";
        result += SCHEME;
        result += COLON;
        result += DOUBLE_SLASH;
        result += KEY_CMD;
        result += DASH;
        result += KEY_CMD;
        result += EQUALS;
        result += ACTION_START_VOD;
        result += AMPERSAND;
        result += KEY_ID;
        result += EQUALS;
        result += id;
        result += AMPERSAND;
        result += KEY_CPID;
        result += EQUALS;
        result += cpId;
        return result;
    }

    /**
     * Same layout with gotocat and catid, read back by launchCategory.
     */
    public static String buildCategoryLink(String catId, int cpId) {
        String result = "";
        result += SCHEME;
        result += COLON;
        result += DOUBLE_SLASH;
        result += KEY_CMD;
        result += DASH;
        result += KEY_CMD;
        result += EQUALS;
        result += ACTION_GOTO_CAT;
        result += AMPERSAND;
        result += KEY_CATID;
        result += EQUALS;
        result += catId;
        result += AMPERSAND;
        result += KEY_CPID;
        result += EQUALS;
        result += cpId;
        return result;
    }
}
