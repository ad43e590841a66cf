/*
 * Segmentation client that sends nothing. Every call logs two warnings first, then logs the tag
 * map, or logs a notice and returns when data is null.
 */
package pl.quadetec.ipla.Common.segmentation.client;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Common.segmentation.UserSegmentationClient;
import pl.quadetec.ipla.Common.segmentation.UserSegmentationData;

public class MockUserSegmentationClient implements UserSegmentationClient {

        @Override
        public void sendData(UserSegmentationData data) {
            DebugLog.debug(TAG, "IMPORTANT - This is mock implementation. Any data won't be sent to Pushwoosh.");
            DebugLog.debug(TAG, "Mock implementation shouldn't be deployed on production");
            if (data == null) {
                DebugLog.debug(TAG, "sendData: data is null");
                return;
            }
            DebugLog.verbose(TAG, "sendData: " + data.toString());
        }
}
