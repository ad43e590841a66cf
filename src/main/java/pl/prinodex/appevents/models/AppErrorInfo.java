/*
 * Carries an app-side error whose message is serialized as exception_message, while the numeric
 * code stays out of JSON.
 */
package pl.prinodex.appevents.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AppErrorInfo {

    @JsonIgnore
    public final Integer errorCode;

    @JsonProperty("exception_message")
    public String message = "";

    public AppErrorInfo(Integer errorCode, String message) {
        this.message = message;
        this.errorCode = errorCode;
    }
}
