/*
 * Builds the JSON strings sent to the receiver with org.json. Both message builders wrap the
 * object from buildPlayerData, which combines the media's gmID, the user section from
 * buildUserData, an optional start position, the device and the client ID; the two differ only in
 * the forcePlay flag. Failures are printed and turn into null for the message builders and an
 * empty data object for buildPlayerData.
 */
package pl.prinodex.chromecast.domain.parsers;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

import pl.prinodex.chromecast.domain.model.ChromecastMediaId;
import pl.prinodex.chromecast.domain.model.ChromecastUserAuthData;

public class ChromecastSenderParser {

    /**
     * Same as buildStartPlayerMessage with no position, so the data object carries no position
     * key.
     */
    public static String buildStartPlayer(ChromecastMediaId mediaId, ChromecastUserAuthData userAuth) {
        return buildStartPlayerMessage(mediaId, userAuth, null);
    }

    public static String buildStartPlayerMessage(ChromecastMediaId mediaId, ChromecastUserAuthData userAuth, Integer position) {
        try {
            JSONObject message = new JSONObject();

            message.put("type", "startPlayer");
            message.put("data", buildPlayerData(mediaId, userAuth, position));

            return message.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String buildForcePlayMessage(ChromecastMediaId mediaId, ChromecastUserAuthData userAuth, Integer position) {
        try {
            JSONObject message = new JSONObject();

            message.put("type", "startPlayer");
            message.put("forcePlay", true);
            message.put("data", buildPlayerData(mediaId, userAuth, position));

            return message.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static JSONObject buildPlayerData(ChromecastMediaId mediaId, ChromecastUserAuthData userAuth, Integer position) {
        try {
            JSONObject data = new JSONObject();
            JSONObject user = buildUserData(userAuth);
            JSONObject media = new JSONObject();
            JSONObject gmID = new JSONObject();

            gmID.put("cpid", mediaId.cpid);
            gmID.put("id", mediaId.id);

            media.put("gmID", gmID);

            data.put("user", user);
            data.put("media", media);
            // A null position leaves the key out instead of sending null.
            if(position != null)
                data.put("position", position);
            // A null device drops the key, since JSONObject.put with a null value removes the
            // mapping.
            data.put("device", userAuth.device);
            // A null client ID is sent as an empty string, so this key is present whenever the
            // data object is built.
            data.put("clientID", userAuth.clientId != null ? userAuth.clientId : "");

            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    public static String buildForcePlay(ChromecastMediaId mediaId, ChromecastUserAuthData userAuth) {
        return buildForcePlayMessage(mediaId, userAuth, null);
    }


    public static JSONObject buildUserData(ChromecastUserAuthData userAuth) throws Exception {
        // Without user auth the user section is an empty object and no credentials are read.
        if (!userAuth.hasUserAuth)
            return new JSONObject();

        JSONObject result = new JSONObject();
        result.put("id", userAuth.id != null ? userAuth.id : "");
        result.put("login", userAuth.login);
        // The password is sent only as its MD5 hex digest; a null pass makes md5Hex throw, and
        // buildPlayerData then returns an empty data object.
        result.put("pass", md5Hex(userAuth.pass));

        JSONObject session = new JSONObject();
        session.put("id", userAuth.sessionId);
        session.put("key", userAuth.sessionKey);
        session.put("keyExpirationTime", userAuth.sessionExpirationTime);

        result.put("session", session);
        return result;
    }

    /**
     * Hashes the string's bytes in the platform default charset and writes each digest byte as two
     * lowercase hex digits, 32 characters in all; returns an empty string if MD5 is unavailable.
     */
    public static String md5Hex(String pass) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(pass.getBytes());
            byte byteData[] = md.digest();

            StringBuilder sb = new StringBuilder();
            for (byte aByteData : byteData) {
                String hex = Integer.toHexString(0xff & aByteData);
                // Pads single-digit bytes: 0x0a gives "a" from toHexString and becomes "0a".
                while (hex.length() < 2)
                    hex = "0" + hex;
                sb.append(hex);
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }

}
