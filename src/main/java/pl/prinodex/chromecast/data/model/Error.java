/*
 * Plain holder for an error message read from the receiver: a numeric code, a user-facing text, a
 * developer text and a list of detail names.
 */
package pl.prinodex.chromecast.data.model;

import java.util.List;

public class Error {

    public int code;
    public String userInfo;
    public String devInfo;
    public List<String> details;

    @Override
    public String toString() {
        return "Error{" +
                "code=" + code +
                ", userInfo='" + userInfo +
                ", devInfo='" + devInfo +
                ", details=" + details +
                '}';
    }

}
