package pl.quadetec.ipla.GetMedia.Services;

import pl.quadetec.ipla.General.session.ConfigurationManager;

/**
 * Addresses of the older account services (plain HTTP requests beside the JSON-RPC ones). Each
 * keeps its path; the origin is the app's one backend address setting
 * (ConfigurationManager.resolveBackendUrl).
 */
public class ServiceUrls {

    private static final String ACCOUNT_ORIGIN = "https://account.service.example";

    private static final ServiceUrls INSTANCE = new ServiceUrls();

    public static ServiceUrls getInstance() {
        return INSTANCE;
    }

    private String url(String path) {
        return ConfigurationManager.resolveBackendUrl(ACCOUNT_ORIGIN + path);
    }

    public String getRegistrationUrl() {
        return url("/account/register/");
    }

    public String getPasswordResetUrl() {
        return url("/account/password/reset/");
    }

    public String getChangePasswordUrl() {
        return url("/account/password/change/");
    }

    public String getRemoveAccountUrl() {
        return url("/account/remove/");
    }

    public String getForceUpdateUrl() {
        return url("/app/forceupdate/");
    }

    public String getPlusPrimaryUrl() {
        return url("/plus/primary/");
    }

    public String getPlusSecondaryUrl() {
        return url("/plus/secondary/");
    }
}
