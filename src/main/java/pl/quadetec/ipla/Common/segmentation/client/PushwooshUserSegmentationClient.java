/*
 * Segmentation client that sends each non-null snapshot's tag map to Pushwoosh through the
 * inherited sendTags. Null data is logged and ignored.
 */
package pl.quadetec.ipla.Common.segmentation.client;

import android.content.Context;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Common.segmentation.UserSegmentationClient;
import pl.quadetec.ipla.Common.segmentation.UserSegmentationData;

public class PushwooshUserSegmentationClient
        extends PushwooshTagSender
        implements UserSegmentationClient {

    private Context context;

    public PushwooshUserSegmentationClient(Context context) {
        this.context = context;
    }

    @Override
    public void sendData(UserSegmentationData data) {
        if (data == null) {
            DebugLog.debug(TAG, "sendData: data is null");
            return;
        }
        DebugLog.verbose(TAG, "sendData: " + data.toString());
        // Success or failure is reported later through TagsCallback, which only logs it.
        super.sendTags(data.toMap());
    }
}
