/*
 * Receives the outcome of a Pushwoosh tag send and only logs it: success at verbose level, and
 * anything else at debug level.
 */
package pl.quadetec.ipla.Common.segmentation.client;

import android.support.annotation.NonNull;

import com.pushwoosh.exception.PushwooshException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;

import pl.quadetec.ipla.Common.DebugLog;

class TagsCallback implements Callback<Void, PushwooshException> {
    final PushwooshTagSender owner;

    TagsCallback(PushwooshTagSender owner) {
        this.owner = owner;
    }

    @Override
    public void process(@NonNull Result<Void, PushwooshException> voidPushwooshExceptionResult) {
	    // The null check runs despite @NonNull, so a missing result is logged as an error.
	    if (voidPushwooshExceptionResult != null && voidPushwooshExceptionResult.isSuccess()) {
	    	DebugLog.verbose("PushWooshTagManager", "sendTags - onSentTagsSuccess");
	    } else {
		    DebugLog.debug("PushWooshTagManager", "sendTags - onSentTagsError");
	    }
    }
}
