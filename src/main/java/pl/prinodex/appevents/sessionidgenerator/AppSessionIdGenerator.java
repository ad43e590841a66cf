/*
 * Derives a session id as the MD5 hex of uid, device id and the timestamp formatted with
 * Config.DATE_FORMAT, joined without separators.
 */
package pl.prinodex.appevents.sessionidgenerator;

import java.text.SimpleDateFormat;
import java.util.Date;

import pl.prinodex.appevents.Config;

public class AppSessionIdGenerator {

    public static String generateSessionId(String uid, String device_id, Date timestamp) {
        return Md5Hasher.md5(uid + device_id + (new SimpleDateFormat(Config.DATE_FORMAT)).format(timestamp));
    }

}
