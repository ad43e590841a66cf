/*
 * Contract for delivering one UserSegmentationData snapshot to a segmentation backend.
 */
package pl.quadetec.ipla.Common.segmentation;

public interface UserSegmentationClient  {
    String TAG = "UserSegmentationClient";

    void sendData(UserSegmentationData data);
}
