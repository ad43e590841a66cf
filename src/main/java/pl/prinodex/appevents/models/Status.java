package pl.prinodex.appevents.models;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Outcome of the action an event reports, written as the "status" field.
 */
public enum Status {
    OK("ok"),
    ERROR("error");

    private String value;

    Status(String value) {
        this.value = value;
    }

    @JsonValue
    public String getValue() {
        return value;
    }
}
