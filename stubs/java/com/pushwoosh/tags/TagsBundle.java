/* Stand-in for the Pushwoosh SDK 5.x (not served): the segment tags sent for this device. */
package com.pushwoosh.tags;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * build copies the builder's tags, so later putString calls leave bundles already built unchanged.
 */
public class TagsBundle {
    private final Map<String, Object> tags;

    private TagsBundle(Map<String, Object> tags) {
        this.tags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
    }

    public String getString(String key) {
        Object value = tags.get(key);
        return value != null ? value.toString() : null;
    }

    public Map<String, Object> getMap() {
        return tags;
    }

    public static class Builder {
        private final Map<String, Object> tags = new LinkedHashMap<>();

        public Builder putString(String key, String value) {
            tags.put(key, value);
            return this;
        }

        public TagsBundle build() {
            return new TagsBundle(tags);
        }
    }
}
