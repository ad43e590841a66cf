package pl.prinodex.appevents.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Contains information about communication with backend service<br>
 * Combine error code and its description.<br>
 * Could be added to event payload if event was triggered on fault backend call<br>
 * (eg. 404, IO exception)
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BackendErrorInfo {

    /**
     * Not serialized, but still part of equals and hashCode.
     */
    @JsonIgnore
    public final Integer errorCode;
    @JsonProperty("url_service")
    public String serviceUrl;
    @JsonProperty("method_name")
    public String methodName;
    @JsonProperty("message")
    public String message;
    @JsonProperty("message_id")
    public String messageId;

    /**
     * Only errorCode is fixed; the other fields are set afterwards and are left out of JSON while
     * null.
     */
    public BackendErrorInfo(Integer errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a subclass instance never equals a BackendErrorInfo,
        // even with the same fields.
        if (o == null || BackendErrorInfo.class != o.getClass()) return false;
        BackendErrorInfo that = (BackendErrorInfo) o;
        return Objects.equals(errorCode, that.errorCode) &&
                Objects.equals(serviceUrl, that.serviceUrl) &&
                Objects.equals(methodName, that.methodName) &&
                Objects.equals(message, that.message) &&
                Objects.equals(messageId, that.messageId);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal objects always share a hash.
        return Objects.hash(errorCode, serviceUrl, methodName, message, messageId);
    }
}
