// Stand-in for the support-tv-provider library (com.android.support:support-tv-provider), which Maven Central
// does not serve here. Real class and member names; the work is done with the platform TvContract.
package android.support.media.tv;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

/** A preview program row of the TV provider (a card of an app channel). */
public final class PreviewProgram {
    final ContentValues values;

    PreviewProgram(Builder builder) {
        values = new ContentValues(builder.values);
    }

    public long getChannelId() {
        Long id = values.getAsLong("channel_id");
        return id == null ? -1 : id;
    }

    /**
     * Copies every stored value unchanged; the library's version also removes columns by platform
     * level and the protected browsable column, which this stub never does.
     */
    public ContentValues toContentValues() {
        return new ContentValues(values);
    }

    public static final class Builder {
        final ContentValues values = new ContentValues();

        public Builder() {
        }

        public Builder setChannelId(long channelId) {
            values.put("channel_id", channelId);
            return this;
        }

        public Builder setTitle(String title) {
            values.put("title", title);
            return this;
        }

        public Builder setDescription(String description) {
            values.put("short_description", description);
            return this;
        }

        public Builder setPosterArtUri(Uri posterArtUri) {
            values.put("poster_art_uri", posterArtUri == null ? null : posterArtUri.toString());
            return this;
        }

        public Builder setPosterArtAspectRatio(int ratio) {
            values.put("poster_art_aspect_ratio", ratio);
            return this;
        }

        public Builder setIntent(Intent intent) {
            return setIntentUri(intent == null ? null : Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        }

        public Builder setIntentUri(Uri intentUri) {
            values.put("intent_uri", intentUri == null ? null : intentUri.toString());
            return this;
        }

        public Builder setInternalProviderId(String internalProviderId) {
            values.put("internal_provider_id", internalProviderId);
            return this;
        }

        public Builder setContentId(String contentId) {
            values.put("content_id", contentId);
            return this;
        }

        public Builder setWeight(int weight) {
            values.put("weight", weight);
            return this;
        }

        public Builder setType(int type) {
            values.put("type", type);
            return this;
        }

        public PreviewProgram build() {
            return new PreviewProgram(this);
        }
    }
}
