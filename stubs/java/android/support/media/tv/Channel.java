// Stand-in for the support-tv-provider library (com.android.support:support-tv-provider), which Maven Central
// does not serve here. Real class and member names; the work is done with the platform TvContract.
package android.support.media.tv;

import android.content.ContentValues;
import android.content.Intent;

/** A channel row of the TV provider. */
public final class Channel {
    final ContentValues values;

    Channel(Builder builder) {
        values = new ContentValues(builder.values);
    }

    public String getDisplayName() {
        return values.getAsString("display_name");
    }

    public String getInternalProviderId() {
        return values.getAsString("internal_provider_id");
    }

    /**
     * Returns every stored value unchanged; the library's version also drops columns by platform
     * level and protected columns such as browsable, which this stub never does.
     */
    public ContentValues toContentValues() {
        return new ContentValues(values);
    }

    public static final class Builder {
        final ContentValues values = new ContentValues();

        public Builder() {
        }

        public Builder setDisplayName(String displayName) {
            values.put("display_name", displayName);
            return this;
        }

        public Builder setDescription(String description) {
            values.put("description", description);
            return this;
        }

        public Builder setType(String type) {
            values.put("type", type);
            return this;
        }

        public Builder setInputId(String inputId) {
            values.put("input_id", inputId);
            return this;
        }

        public Builder setAppLinkIntent(Intent intent) {
            return setAppLinkIntentUri(intent == null ? null : android.net.Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        }

        public Builder setAppLinkIntentUri(android.net.Uri uri) {
            values.put("app_link_intent_uri", uri == null ? null : uri.toString());
            return this;
        }

        public Builder setInternalProviderId(String internalProviderId) {
            values.put("internal_provider_id", internalProviderId);
            return this;
        }

        public Channel build() {
            return new Channel(this);
        }
    }
}
