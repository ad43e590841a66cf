/*
 * Base class that copies a tag map into a Pushwoosh TagsBundle and sends it, leaving the outcome
 * to TagsCallback.
 */
package pl.quadetec.ipla.Common.segmentation.client;

import com.pushwoosh.Pushwoosh;
import com.pushwoosh.tags.TagsBundle;

import java.util.Map;

abstract class PushwooshTagSender {
    final private static String TAG = "PushWooshTagManager";

    protected final void sendTags(Map<String, Object> data) {
        TagsBundle.Builder builder = new TagsBundle.Builder();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
	        // Null values are dropped, and the rest are sent as their toString(); for example, a
	        // list becomes "[A, B]".
	        if (entry.getValue() != null) {
		        builder.putString(entry.getKey(), entry.getValue().toString());
	        }
        }
        Pushwoosh.getInstance().sendTags(builder.build(), new TagsCallback(this));
    }
}
