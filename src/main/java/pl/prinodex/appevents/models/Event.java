/*
 * Holds one analytics event: device, user and session context plus the event's type, name, extra
 * parameters and status, each mapped by Jackson to a short JSON key. toJson serializes the whole
 * object, with the timestamp written through CustomDateSerializer.
 */
package pl.prinodex.appevents.models;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import pl.prinodex.appevents.utils.CustomDateSerializer;

public class Event {

    @JsonProperty("asid")
    public String appSessionId;

    @JsonProperty("cl")
    public String clientVersion;

    @JsonProperty("dc")
    public String devClass;

    @JsonProperty("dm")
    public String devModel;

    @JsonProperty("dt")
    public String devType;

    @JsonProperty("dv")
    public String devVendor;

    @JsonProperty("os")
    public String osVersion;

    @JsonProperty("pl")
    public String platform;

    @JsonProperty("pr")
    public String portal;

    @JsonProperty("tm")
    @JsonSerialize(using = CustomDateSerializer.class)
    public Date time;

    @JsonProperty("ua")
    public String userAgent;

    @JsonProperty("uid")
    public String userId;

    @JsonProperty("ut")
    public String userType;

    // Event data
    @JsonProperty("et")
    public EventType type;

    @JsonProperty("event_name")
    public String name;

    @JsonProperty("extra")
    public ExtraParams extraParams;

    @JsonProperty("status")
    public Status status;

    public Event(EventType type, String name) {
        this.type = type;
        this.name = name;
        // An empty ExtraParams, which omits null fields, makes extra serialize as {} rather than
        // null, and status starts as OK until a caller changes it.
        this.extraParams = new ExtraParams();
        this.status = Status.OK;
    }

    public String getName() {
        return name;
    }

    public String toJson() {
        String result = null;
        try {
            // A new ObjectMapper is built on each call; on a JsonProcessingException the stack
            // trace is printed and null is returned.
            result = (new ObjectMapper()).writeValueAsString(this);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
