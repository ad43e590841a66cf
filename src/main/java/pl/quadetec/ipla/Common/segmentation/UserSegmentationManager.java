/*
 * Collects the user's segmentation attributes and hands them to a client chosen once at
 * construction: either a logging mock or the Pushwoosh tag sender. sendUserData() builds a fresh
 * snapshot on each call and never throws. Failures are logged and sent as crash reports.
 */
package pl.quadetec.ipla.Common.segmentation;

import pl.quadetec.ipla.Common.AppConfig;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Common.segmentation.client.MockUserSegmentationClient;
import pl.quadetec.ipla.Common.segmentation.client.PushwooshUserSegmentationClient;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.Android.SimUtils;

public class UserSegmentationManager {

    private UserSegmentationClient client;

    public UserSegmentationManager() {
        // With analyticsEnabled unset, the mock client only logs and nothing reaches Pushwoosh.
        if (!AppConfig.analyticsEnabled) {
            this.client = new MockUserSegmentationClient();
        } else {
            this.client = new PushwooshUserSegmentationClient(IplaProcess.getInstance());
        }
    }

    public static UserSegmentationManager create() {
        return new UserSegmentationManager();
    }

    public void sendUserData() {
        try {
            DebugLog.verbose("UserSegmentationManager", "sendUserData");

            UserSegmentationData.Builder builder =
                    new UserSegmentationData.Builder();

            // Because of short-circuit evaluation, the account is queried only when the SIM check
            // is false. Packs are not set here, so both pack fields stay null, and the Pushwoosh
            // sender skips them.
            boolean plusCustomer = SimUtils.isPlusSim() || AccountManager.getInstance().hasPlusAccount();
            builder.setPlusCustomer(plusCustomer);

            UserSegmentationData data = builder.build();
            client.sendData(data);
        } catch (Exception e) {
            DebugLog.debug("UserSegmentationManager", "sendUserData - error");
            e.printStackTrace();
            AppUtils.sendCrashReport("sendUserData", e, "UserSegmentation");
        }
    }
}
