/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lowercase hex characters; it
 * returns an empty string if the MD5 algorithm is unavailable.
 */
package pl.prinodex.appevents.sessionidgenerator;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Md5Hasher {

    static String md5(final String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() encodes with the platform default charset, so the hash depends on that
            // charset for non-ASCII input.
            md.update(message.getBytes());

            byte byteData[] = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteData.length; i++) {
                // OR-ing 0x100 forces three hex digits before the first is dropped, so byte 0x0A
                // becomes "10a" then "0a", keeping the leading zero.
                sb.append(Integer.toHexString((byteData[i] & 0xFF) | 0x100).substring(1));
            }

            return sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";

    }

}
