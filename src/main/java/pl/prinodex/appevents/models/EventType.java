package pl.prinodex.appevents.models;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Kind of an event, written as the "et" field.
 */
public enum EventType {
    ACTION("action"),
    ERROR("error"),
    VIEW("view");

    private String value;

    EventType(String value) {
        this.value = value;
    }

    @JsonValue
    public String getValue() {
        return value;
    }
}
