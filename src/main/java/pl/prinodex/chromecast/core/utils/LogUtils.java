package pl.prinodex.chromecast.core.utils;

import s.a.c_2;

public class LogUtils {

    // Splits long messages into chunks of at most 4000 characters
    public static void logLongMessage(String tag, String message) {
        if (message.length() > 4000) {
            c_2.a(tag).d(message.substring(0, 4000));
            logLongMessage(tag, message.substring(4000));
        } else {
            c_2.a(tag).d(message);
        }
    }

}
