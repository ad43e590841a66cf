/*
 * Numeric codes the manager compares against error reports. HTTP_OK marks reports whose nested
 * code is checked instead of the top-level one.
 */
package pl.prinodex.iplacast.SamsungCast;

class SamsungCastErrorCodes {

    public static final int CODE_TIMEOUT = 110;
    public static final int CODE_DEVICE_BUSY = 211;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_NOT_FOUND_ALIAS = 404;
    public static final int CODE_USERS_LIMIT = 403;

    public static final int HTTP_OK = 200;
}
