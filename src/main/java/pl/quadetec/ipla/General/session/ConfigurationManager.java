/*
 * Holds the app's configuration as a process-wide singleton and exposes service URLs and settings
 * read from it. downloadConfiguration fetches it over RPC in up to three attempts, caches a
 * successful copy in SharedPreferences and falls back to that copy otherwise.
 * getConfigurationOrLoad reads the same cache when nothing is in memory, and most getters go
 * through it, returning null or a fixed default when no configuration exists. The volatile
 * configuration field is the shared state; clearConfiguration empties it so the next getter
 * rereads the cache. resolveBackendUrl is a separate static helper that rewrites URL origins from
 * a system property.
 */
package pl.quadetec.ipla.General.session;

import android.os.SystemClock;
import android.support.annotation.Nullable;

import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.Configuration;
import pl.prinodex.gmapi.errors.Errors;
import pl.quadetec.ipla.Media.Reporting;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductId;

public class ConfigurationManager {

    /**
     * Maximum number of RPC attempts per downloadConfiguration call.
     */
    private static final int DEFAULT_RETRIES = 3;

    /**
     * The one setting for the backend's address: a system property holding an origin such as
     * http://127.0.0.1:8080. When it is set, every backend URL built in code keeps its path and
     * takes this origin; the service URLs inside the downloaded configuration come from the
     * backend itself. Unset (as on a device), the URLs stay as written.
     */
    public static final String BACKEND_PROPERTY = "app.backend";

    public static String resolveBackendUrl(String url) {
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend == null || backend.isEmpty() || url == null) {
            return url;
        }
        if (backend.endsWith("/")) {
            backend = backend.substring(0, backend.length() - 1);
        }
        int hostStart = url.indexOf("://");
        // The search starts just past "://", so the separator's own slashes are never taken as the
        // start of the path.
        int pathStart = hostStart < 0 ? -1 : url.indexOf('/', hostStart + 3);
        return backend + (pathStart < 0 ? "/" : url.substring(pathStart));
    }

    /**
     * Volatile so a value written by the download thread is seen by getters on other threads; null
     * until downloaded or read from the cache, and again after clearConfiguration.
     */
    private volatile Configuration configuration;

    /**
     * InstanceHolder's static initializer creates the instance on the first call; the JVM runs it
     * once, even with concurrent callers.
     */
    public static ConfigurationManager getInstance() {
        return ConfigurationManager.InstanceHolder.instance;
    }

    public String getAllRulesUrl() {
        // Pattern shared by the plain getters: getConfigurationOrLoad fills the field if needed
        // and the field is then read again directly; unlike the getters near the end of the class,
        // the nested service groups are not null-checked.
        return getConfigurationOrLoad() != null ? configuration.services.auth.allRules : null;
    }

    public String getSessionUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.session : null;
    }

    public String getServiceEk() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.setDeviceName : null;
    }

    public String getBaseUrl() {
        return getConfigurationOrLoad() != null ? configuration.baseUrl : null;
    }

    public List<String> getAcceptedRules(){
        return getConfigurationOrLoad() != null ? configuration.acceptedRules : null;
    }

    public String getServiceAa() {
        return getConfigurationOrLoad() != null ? configuration.services.packetBundle.url : null;
    }

    public List<String> getSubscribedCategories(){
        return getConfigurationOrLoad() != null ? configuration.subscribedCategories : null;
    }

    public String getServiceCc() {
        return getConfigurationOrLoad() != null ? configuration.services.payments.getVasProducts : null;
    }

    public String getServiceCj() {
        return getConfigurationOrLoad() != null ? configuration.services.payments.getOrderStatus : null;
    }

    public String getServiceFe() {
        return getConfigurationOrLoad() != null ? configuration.services.userContent.delSubscribedCategory : null;
    }

    /**
     * Pobiera czas serwera liczony w ms, jeśli nie jest ustawiony config, zwracany jest czas zegara telefonu w ms
    */
    public long getServerTimeMillis() {
        // Reads only the in-memory field, so it never triggers a cache read. elapsedRealtime is
        // cut to whole seconds, serverTimeReceivedAt is subtracted as seconds since boot, and the
        // sum with serverTime is multiplied by 1000. Example: serverTime 1000,
        // serverTimeReceivedAt 40 and 100 s since boot give (60 + 1000) * 1000 = 1,060,000 ms.
        if (configuration != null) {
            long timeSinceBoot = SystemClock.elapsedRealtime() / 1000;
            long loadedAtTimeAgo = timeSinceBoot - configuration.serverTimeReceivedAt;
            long timeAtLoadConfiguration = configuration.serverTime;
            return (loadedAtTimeAgo + timeAtLoadConfiguration) * 1000;
        } else {
            return System.currentTimeMillis();
        }
    }

    public String getServiceFf() {
        return getConfigurationOrLoad() != null ? configuration.services.userContent.getUserBundles : null;
    }

    public String getServiceEl() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.deviceList : null;
    }

    public String getServiceCs() {
        return getConfigurationOrLoad() != null ? configuration.services.payments.isTrialAvailable : null;
    }

    @Nullable
    public ProductId getProductId() {
        // Null unless the secondary payments entry has id, type and subType all set; the ProductId
        // constructor takes subType before type.
        ProductId productId = null;
        if (getConfigurationOrLoad() != null) {
            Configuration.Payments.ConfigurationProductId secondary = configuration.payments.secondary;
            if (secondary.id != null && secondary.type != null && secondary.subType != null) {
                productId = new ProductId(secondary.id, secondary.subType, secondary.type);
            }
        }
        return productId;
    }

    public String getAcceptRulesUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.acceptRules : null;
    }

    public String getOldServiceBc() {
        return getConfigurationOrLoad() != null ? configuration.oldServices.bookmarks.ttl : null;
    }

    public String getChangePasswordUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.changePassword : null;
    }

    public String getOldServiceBa() {
        return getConfigurationOrLoad() != null ? configuration.oldServices.bookmarks.action : null;
    }

    public String getSearchAutocompleteUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.searchAutocomplete : null;
    }

    public String getServiceGb() {
        return getConfigurationOrLoad() != null ? configuration.services.drm.checkProductsAccess : null;
    }

    public String getSearchTreeNavigationUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.searchContentWithTreeNavigation : null;
    }

    public String getServiceCo() {
        return getConfigurationOrLoad() != null ? configuration.services.payments.setBundleState : null;
    }

    public String getServiceFg() {
        return getConfigurationOrLoad() != null ? configuration.services.userContent.setUserBundles : null;
    }

    /** Korzysta tylko z już wczytanej konfiguracji, bez odczytu z cache */
    public String getServiceAb() {
        return configuration != null ? configuration.services.packetBundle.getBundles : null;
    }

    public String getLiveChannelsUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.liveChannels : null;
    }

    public String getServiceCr() {
        return getConfigurationOrLoad() != null ? configuration.services.payments.submitPurchaseCode : null;
    }

    public String getServiceBs() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.liveChannelsFlatNavigation : null;
    }

    public String getRequestPasswordResetUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.requestPasswordReset : null;
    }

    public String getLiveChannelsTreeNavigationUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.liveChannelsTreeNavigation : null;
    }

    public String getVerifyUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.verify : null;
    }

    public String getServiceEa() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.url : null;
    }

    public String getLoginUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.login : null;
    }

    public String getServiceBa() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.url : null;
    }

    public String getMediaUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.media : null;
    }

    public String getMediaRelatedContentUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.mediaRelatedContent : null;
    }

    /**
     * Pozwala pobrać minimalną wymaganą wersję aplikacji z aktualnej konfiguracji
     * @return wymagana wersja lub -1, gdy brak konfiguracji
     */
    public int getMinRequiredVersion() {
        return getConfigurationOrLoad() != null ? configuration.status : -1;
    }

    public String getServiceBP() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.multipleProducts : null;
    }

    /**
     * Pozwala pobrać identyfikator produktu z aktualnej konfiguracji
     * @return obiekt z danymi identyfikującymi produkt
     */
    @Nullable
    public Configuration.Payments.ConfigurationProductId getConfigurationProductId() {
        // Returns the primary payments entry as stored; getProductId builds its value from the
        // secondary entry instead.
        return getConfigurationOrLoad() != null ? configuration.payments.primary : null;
    }

    public String getServiceCk() {
        return getConfigurationOrLoad() != null ? configuration.services.payments.checkProductAccess : null;
    }

    public String getServiceCg() {
        return getConfigurationOrLoad() != null ? configuration.services.payments.getCpWalletsOptionData : null;
    }

    public interface ConfigurationListener{
        void onSuccess(Configuration configuration);
        void onFailure();
    }

    /**
     * Each call starts its own thread; concurrent calls each download and each assign the field,
     * so the last to finish decides the stored value.
     */
    public void fetchConfigurationAsync(ConfigurationListener listener){
        new Thread(new ConfigurationDownloadRunnable(this, listener)).start();
    }

    public String getServiceCa() {
        return getConfigurationOrLoad() != null ? configuration.services.payments.url : null;
    }

    /**
     * Blocks the calling thread through all RPC attempts and pauses. The listener gets onSuccess
     * when the download or the cache supplied a configuration, and onFailure when both are null or
     * anything was thrown; a null listener is allowed.
     */
    public void downloadConfiguration(ConfigurationListener listener){

        try {
            // At most DEFAULT_RETRIES RPC calls are made. A failed attempt while connected is
            // followed by a random pause, also after the last attempt; an attempt that fails while
            // ConnectionUtils reports no connection ends the loop at once, leaving the cache to
            // supply the value.
            int retries = 0;
            Configuration downloaded = null;

            /* petla retrying pobierania configuracji */
            while (retries < DEFAULT_RETRIES) {
                // Each attempt's result is kept locally; the field is written once, after the
                // retries end.
                downloaded = GetMediaServicesRPC.getInstance().getConfiguration();

                if (downloaded != null || !ConnectionUtils.isConnected()) {
                    break;
                }

                Thread.sleep(AppUtils.randomDelay());
                retries++;
            }

            // Only a fresh download is written to the cache. A cached fallback is used as it is;
            // if the cache is empty too, the field becomes null, replacing any configuration held
            // before.
            if (downloaded == null){
                downloaded = loadCachedConfiguration();
            } else {
                // The boolean from saveConfiguration is not checked, so a failed cache write still
                // leaves the downloaded configuration in memory.
                saveConfiguration(downloaded);
            }
            configuration = downloaded;
        }
        catch (Throwable tr){
            // Any Throwable from the RPC, the pause or the cache calls ends here before the field
            // is assigned, so it keeps its earlier value and the listener gets onFailure.
            tr.printStackTrace();
            DebugLog.debug(TAG, "Download configuration exception " + DebugLog.getStackTraceString(tr));
            new CustomException(Errors.CODES.GET_CONFIGURATION_UNKNOWN_EXCEPTION, "downloadConfigurationEx", tr.getMessage(),
                    new Exception());
            if(listener != null){
                listener.onFailure();
            }
            return;
        }
        if (listener != null && configuration != null){
            listener.onSuccess(configuration);
        }
        else if(listener != null){
            listener.onFailure();
        }
    }

    public String getPacketContentUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.packetContent : null;
    }

    public String getChangeEmailUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.changeEmail : null;
    }

    public String getPacketTreeNavigationUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.packetTreeNavigation : null;
    }

    public String getDisconnectPlusUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.disconnectPlus : null;
    }

    public String getServiceDb() {
        return getConfigurationOrLoad() != null ? configuration.services.system.configuration : null;
    }

    public String getPseudoDrmUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.drm.pseudoLicense : null;
    }

    public String getServiceCm() {
        return getConfigurationOrLoad() != null ? configuration.services.payments.getPossessions : null;
    }

    public String getServiceGd() {
        return getConfigurationOrLoad() != null ? configuration.services.drm.individualizeObteria : null;
    }

    public String getPrePlayDataUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.prePlayData : null;
    }

    /**
     * Afterwards the next getter that goes through getConfigurationOrLoad refills the field from
     * the cache, not the network; getServiceAb returns null and getServerTimeMillis uses the
     * device clock until then.
     */
    public void clearConfiguration(){
        configuration = null;
    }

    public String getServiceBN() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.products : null;
    }

    public String getConfirmVerificationUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.confirmVerification : null;
    }

    public String getServiceCp() {
        return getConfigurationOrLoad() != null ? configuration.services.payments.getProductSubscriptions : null;
    }

    public String getUpdateProfileUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.updateProfile : null;
    }

    public String getServiceBO() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.purchaseCodeProduct : null;
    }

    public String getUnacceptRulesUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.unacceptRules : null;
    }

    public String getServiceGa() {
        return getConfigurationOrLoad() != null ? configuration.services.drm.checkProductAccess : null;
    }

    public String getServiceCf() {
        return getConfigurationOrLoad() != null ? configuration.services.payments.getOrderId : null;
    }

    public String getServiceBR() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.getPacketContentWithFlatNavigation : null;
    }

    public String getUnacceptedRulesUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.unacceptedRules : null;
    }

    /**
     * Pozwala pobrać parametry raportowania z aktualnej konfiguracji.
     * @return parametry raportowania
     */
    public Reporting getReporting() {
        return getConfigurationOrLoad() != null ? configuration.reporting : null;
    }

    public String getServiceCn() {
        return getConfigurationOrLoad() != null ? configuration.services.payments.getBundleState : null;
    }

    public int getNavigationPage() {
        // Returns 0 when there is no configuration or it has no navigation section.
        if (getConfigurationOrLoad() != null && getConfigurationOrLoad().navigation != null) {
            return getConfigurationOrLoad().navigation.page;
        } else {
            return 0;
        }
    }

    public String getServiceBQ() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.getCategoryContentWithBasicNavigation : null;
    }

    public String getServiceEi() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.checkPin : null;
    }

    public String getOldServiceAc() {
        return getConfigurationOrLoad() != null ? configuration.oldServices.payments.smsProvider : null;
    }

    public String getLogoutUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.logout : null;
    }

    public String getServiceBM() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.product : null;
    }

    public String getStaffRecommendationsUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.staffRecommendations : null;
    }

    public String getServiceBv() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.category : null;
    }

    public String getSubCategoriesUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.subCategories : null;
    }

    public String getCategoryContentUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.categoryContent : null;
    }

    public String getSubCategoriesBasicNavigationUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.subCategoriesWithBasicNavigation : null;
    }

    public String getServiceBK() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.categoryContentWithFlatNavigation : null;
    }

    public String getOldServiceAd() {
        return getConfigurationOrLoad() != null ? configuration.oldServices.payments.blikProvider : null;
    }

    public String getCategoryBasicNavigationUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.categoryWithBasicNavigation : null;
    }

    public Integer getTestMediaIdType() {
        // Returns testMedia.duration, or null when the configuration, its navigation or its
        // testMedia is missing.
        return getConfigurationOrLoad() != null && getConfigurationOrLoad().navigation != null
                && getConfigurationOrLoad().navigation.testMedia != null ? configuration.navigation.testMedia.duration : null;
    }

    public String getCategoryFlatNavigationUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.categoryWithFlatNavigation : null;
    }

    public String getServiceBh() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.tvChannelsFlatNavigation : null;
    }

    /**
     * Returns testMedia.title under the same null conditions as getTestMediaIdType.
     */
    public String getTestMediaId() {
        return getConfigurationOrLoad() != null && getConfigurationOrLoad().navigation != null
                && getConfigurationOrLoad().navigation.testMedia != null ? configuration.navigation.testMedia.title : null;
    }

    public String getChannelsCurrentProgramUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.channelsCurrentProgram : null;
    }

    public String getOldServiceAe() {
        return getConfigurationOrLoad() != null ? configuration.oldServices.payments.wallet : null;
    }

    public String getChannelsProgramUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.channelsProgram : null;
    }

    public String getTvChannelsUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.tvChannels : null;
    }

    public String getServiceEj(){
        return getConfigurationOrLoad() != null ? configuration.services.auth.setPin : null;
    }

    public String GET_PLATFORMS() {
        return getConfigurationOrLoad() != null ? configuration.services.system.platforms : null;
    }

    public String getTvChannelsTreeNavigationUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.tvChannelsTreeNavigation : null;
    }

    /**
     * Reads the cache only while the field is null; if the cache is empty the field stays null and
     * every later call reads the cache again until a download succeeds.
     */
    public Configuration getConfigurationOrLoad() {
        if(configuration == null) {
            configuration = loadCachedConfiguration();
        }
        return configuration;
    }

    public String getRulesStatusUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.rulesStatus : null;
    }

    /**
     * Private so the only instance is the one in InstanceHolder.
     */
    private ConfigurationManager(){}

    public String getServiceCb() {
        return getConfigurationOrLoad() != null ? configuration.services.payments.getMultipleProducts : null;
    }

    private static class InstanceHolder {
        private static final ConfigurationManager instance = new ConfigurationManager();
    }

    /**
     * Both cache methods use the same preferences key, so the object saved after a download is the
     * one read back after clearConfiguration or in a later process.
     */
    private Configuration loadCachedConfiguration(){
        return SharedPreferencesUtils.getObject("configuration_cache_key", Configuration.class);
    }

    private boolean saveConfiguration(Configuration configuration){
        return SharedPreferencesUtils.putObject("configuration_cache_key", configuration);
    }

    public String getServiceCq() {
        return getConfigurationOrLoad() != null ? configuration.services.payments.cancelProductSubscription : null;
    }

    // Service URLs and values read from the downloaded configuration, named as the callers ask for them.

    public String getRegisterUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.register : null;
    }

    /**
     * Returns the same auth register value as getRegisterUrl.
     */
    public String registerUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.register : null;
    }

    public String confirmRegistrationUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.confirmRegistration : null;
    }

    public String getCheckPlusUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.checkPlus : null;
    }

    public String getConnectPlusUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.connectPlus : null;
    }

    /**
     * Returns the same value as getChangeEmailUrl.
     */
    public String changeEmailUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.changeEmail : null;
    }

    public String confirmEmailChangeUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.confirmEmailChange : null;
    }

    public String registerFbUserUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.registerFbUser : null;
    }

    public String getDeleteUserUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.auth.deleteUser : null;
    }

    public String getMediaListUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.mediaList : null;
    }

    /**
     * Returns prePlayData, the same value as getPrePlayDataUrl.
     */
    public String getServiceUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.prePlayData : null;
    }

    public String getCategoriesUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.navigation.categories : null;
    }

    public String getWatchedContentDataUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.userContent.watchedContentData : null;
    }

    public String getWatchedContentDataListUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.userContent.watchedContentDataList : null;
    }

    public String getLatelyWatchedContentDataListUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.userContent.latelyWatchedContentDataList : null;
    }

    public String getClientIdUrl() {
        return getConfigurationOrLoad() != null ? configuration.services.system.clientId : null;
    }

    public String getSubmitTokenUrl() {
        // Also returns null when oldServices or its payments group is missing, which the other
        // oldServices getters do not check.
        return getConfigurationOrLoad() != null && configuration.oldServices != null && configuration.oldServices.payments != null
                ? configuration.oldServices.payments.submitTokenUrl : null;
    }

    public String getUserAgent() {
        // Returns baseUrl, the same value as getBaseUrl.
        return getConfigurationOrLoad() != null ? configuration.baseUrl : null;
    }

    /**
     * The id this device is known by; the same for the whole installation.
     */
    public String getDeviceId() {
        // Does not use the configuration, so it works before any download or cache read.
        return pl.quadetec.ipla.General.IplaProcess.getUniqueDeviceId();
    }

    /**
     * Log tag used by downloadConfiguration; holds the simple class name.
     */
    private final String TAG = ConfigurationManager.class.getSimpleName();

    // Service URLs of the downloaded configuration (null before it is loaded or when the
    // configuration names no such service).

    public String getConfirmEllaNorUrl() {
        // These getters also null-check services and the group, so a configuration lacking that
        // group yields null.
        return getConfigurationOrLoad() != null && configuration.services != null && configuration.services.auth != null
                ? configuration.services.auth.confirmEllaNor : null;
    }

    public String getProductToken() {
        // Reads the same field as getServiceBM.
        return getConfigurationOrLoad() != null && configuration.services != null && configuration.services.navigation != null
                ? configuration.services.navigation.product : null;
    }

    public String getProductsToken() {
        // Reads the same field as getServiceBN.
        return getConfigurationOrLoad() != null && configuration.services != null && configuration.services.navigation != null
                ? configuration.services.navigation.products : null;
    }

    public String getPurchaseCodeToken() {
        // Reads the same field as getServiceBO.
        return getConfigurationOrLoad() != null && configuration.services != null && configuration.services.navigation != null
                ? configuration.services.navigation.purchaseCodeProduct : null;
    }

    public String getMultipleProductsToken() {
        // Reads the same field as getServiceBP.
        return getConfigurationOrLoad() != null && configuration.services != null && configuration.services.navigation != null
                ? configuration.services.navigation.multipleProducts : null;
    }

    public String getBundlesToken() {
        // navigation.bundles is read by no other getter in this class.
        return getConfigurationOrLoad() != null && configuration.services != null && configuration.services.navigation != null
                ? configuration.services.navigation.bundles : null;
    }

    public String getMediaToken() {
        // Reads the same field as getMediaUrl.
        return getConfigurationOrLoad() != null && configuration.services != null && configuration.services.navigation != null
                ? configuration.services.navigation.media : null;
    }

    public String getProductAccessToken() {
        // Reads the same field as getServiceGa.
        return getConfigurationOrLoad() != null && configuration.services != null && configuration.services.drm != null
                ? configuration.services.drm.checkProductAccess : null;
    }

    public String getProductsAccessToken() {
        // Reads the same field as getServiceGb.
        return getConfigurationOrLoad() != null && configuration.services != null && configuration.services.drm != null
                ? configuration.services.drm.checkProductsAccess : null;
    }

}
