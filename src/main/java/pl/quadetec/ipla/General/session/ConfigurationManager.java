package pl.quadetec.ipla.General.session;

import android.os.SystemClock;
import android.support.annotation.G;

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

/**
 * Process-wide holder of the downloaded Configuration. Most getters fall back to the
 * SharedPreferences copy and return null, -1 or 0 when neither exists.
 */
public class ConfigurationManager {

    private static final int DEFAULT_RETRIES = 3;

    private Configuration configuration;

    public static ConfigurationManager getInstance() {
        // Holder-class idiom: the instance is created on first call, and class initialization
        // makes that creation thread-safe.
        return ConfigurationManager.InstanceHolder.instance;
    }

    public String getServiceEm() {
        return getConfigurationOrLoad() != null ? configuration.services.e.m : null;
    }

    public String getServiceEd() {
        return getConfigurationOrLoad() != null ? configuration.services.e.d : null;
    }

    public String getServiceEk() {
        return getConfigurationOrLoad() != null ? configuration.services.e.k : null;
    }

    public String getBaseUrl() {
        return getConfigurationOrLoad() != null ? configuration.baseUrl : null;
    }

    public List<String> getAcceptedRules(){
        return getConfigurationOrLoad() != null ? configuration.acceptedRules : null;
    }

    public String getServiceAa() {
        return getConfigurationOrLoad() != null ? configuration.services.a.a : null;
    }

    public List<String> getSubscribedCategories(){
        return getConfigurationOrLoad() != null ? configuration.subscribedCategories : null;
    }

    public String getServiceCc() {
        return getConfigurationOrLoad() != null ? configuration.services.c.c : null;
    }

    public String getServiceCj() {
        return getConfigurationOrLoad() != null ? configuration.services.c.j : null;
    }

    public String getServiceFe() {
        return getConfigurationOrLoad() != null ? configuration.services.f.e : null;
    }


    /**
     * Pobiera czas serwera liczony w ms, jeśli nie jest ustawiony config, zwracany jest czas zegara telefonu w ms
    */
    public long getServerTimeMillis() {
        if (configuration != null) {
            // Works in whole seconds and multiplies back at the end, so the result is in ms but
            // sub-second parts are lost. For example, 5,999 ms since boot counts as 5 s.
            long timeSinceBoot = SystemClock.elapsedRealtime() / 1000;
            long loadedAtTimeAgo = timeSinceBoot - configuration.expiresAt;
            long timeAtLoadConfiguration = configuration.loadedAt;
            return (loadedAtTimeAgo + timeAtLoadConfiguration) * 1000;
        } else {
            // Without a configuration this is device wall-clock time, not server time.
            return System.currentTimeMillis();
        }
    }

    public String getServiceFf() {
        return getConfigurationOrLoad() != null ? configuration.services.f.f : null;
    }

    public String getServiceEl() {
        return getConfigurationOrLoad() != null ? configuration.services.e.l : null;
    }

    public String getServiceCs() {
        return getConfigurationOrLoad() != null ? configuration.services.c.s : null;
    }

    @G
    public ProductId getProductId() {
        ProductId productId = null;
        if (getConfigurationOrLoad() != null) {
            Configuration.Payments.ConfigurationProductId secondary = configuration.payments.secondary;
            // All three secondary fields are required. If any one is null, the result is null
            // rather than a partial ProductId.
            if (secondary.a != null && secondary.b != null && secondary.c != null) {
                productId = new ProductId(secondary.a, secondary.b, secondary.c);
            }
        }
        return productId;
    }

    public String getServiceEf() {
        return getConfigurationOrLoad() != null ? configuration.services.e.f : null;
    }

    public String getOldServiceBc() {
        return getConfigurationOrLoad() != null ? configuration.oldServices.b.c : null;
    }

    public String getServiceEt() {
        return getConfigurationOrLoad() != null ? configuration.services.e.t : null;
    }

    public String getOldServiceBa() {
        return getConfigurationOrLoad() != null ? configuration.oldServices.b.a : null;
    }

    public String getServiceBt() {
        return getConfigurationOrLoad() != null ? configuration.services.b.t : null;
    }

    public String getServiceGb() {
        return getConfigurationOrLoad() != null ? configuration.services.g.b : null;
    }

    public String getServiceBu() {
        return getConfigurationOrLoad() != null ? configuration.services.b.u : null;
    }

    public String getServiceCo() {
        return getConfigurationOrLoad() != null ? configuration.services.c.o : null;
    }

    public String getServiceFg() {
        return getConfigurationOrLoad() != null ? configuration.services.f.g : null;
    }

    /** Korzysta tylko z już wczytanej konfiguracji, bez odczytu z cache */
    public String getServiceAb() {
        // Returns null until a download or another getter has filled the field.
        return configuration != null ? configuration.services.a.b : null;
    }

    public String getServiceBI() {
        return getConfigurationOrLoad() != null ? configuration.services.b.I : null;
    }

    public String getServiceCr() {
        return getConfigurationOrLoad() != null ? configuration.services.c.r : null;
    }

    public String getServiceBs() {
        return getConfigurationOrLoad() != null ? configuration.services.b.s : null;
    }

    public String getServiceEv() {
        return getConfigurationOrLoad() != null ? configuration.services.e.v : null;
    }

    public String getServiceBz() {
        return getConfigurationOrLoad() != null ? configuration.services.b.z : null;
    }

    public String getServiceEx() {
        return getConfigurationOrLoad() != null ? configuration.services.e.x : null;
    }

    public String getServiceEa() {
        return getConfigurationOrLoad() != null ? configuration.services.e.a : null;
    }

    public String getServiceEb() {
        return getConfigurationOrLoad() != null ? configuration.services.e.b : null;
    }

    public String getServiceBa() {
        return getConfigurationOrLoad() != null ? configuration.services.b.a : null;
    }

    public String getServiceBb() {
        return getConfigurationOrLoad() != null ? configuration.services.b.b : null;
    }

    public String getServiceBL() {
        return getConfigurationOrLoad() != null ? configuration.services.b.L : null;
    }

    /**
     * Pozwala pobrać minimalną wymaganą wersję aplikacji z aktualnej konfiguracji
     * @return wymagana wersja lub -1, gdy brak konfiguracji
     */
    public int getMinRequiredVersion() {
        // -1 is below any real version code, so a missing configuration never triggers a required
        // update through this value.
        return getConfigurationOrLoad() != null ? configuration.status : -1;
    }

    public String getServiceBP() {
        return getConfigurationOrLoad() != null ? configuration.services.b.P : null;
    }

    /**
     * Pozwala pobrać identyfikator produktu z aktualnej konfiguracji
     * @return obiekt z danymi identyfikującymi produkt
     */
    @G
    public Configuration.Payments.ConfigurationProductId getConfigurationProductId() {
        return getConfigurationOrLoad() != null ? configuration.payments.primary : null;
    }

    public String getServiceCk() {
        return getConfigurationOrLoad() != null ? configuration.services.c.k : null;
    }

    public String getServiceCg() {
        return getConfigurationOrLoad() != null ? configuration.services.c.g : null;
    }

    public interface ConfigurationListener{
        void onSuccess(Configuration configuration);
        void onFailure();
    }

    public void fetchConfigurationAsync(ConfigurationListener listener){
        // Each call starts its own thread. Concurrent calls all write the same configuration
        // field.
        new Thread(new ConfigurationDownloadRunnable(this, listener)).start();
    }


    public String getServiceCa() {
        return getConfigurationOrLoad() != null ? configuration.services.c.a : null;
    }

    /**
     * Blocking, so call it off the main thread. Makes up to DEFAULT_RETRIES attempts, then uses
     * the cached copy when nothing downloaded. A cached fallback is reported through onSuccess
     * like a fresh download.
     */
    public void downloadConfiguration(ConfigurationListener listener){

        try {
            int retries = 0;

            /* petla retrying pobierania configuracji */
            while (retries < DEFAULT_RETRIES) {
                // The field is overwritten with each attempt's result, so other readers can see
                // null while retries are running.
                configuration = GetMediaServicesRPC.getInstance().getConfiguration();

                // Offline, further attempts are skipped and the cache is used right away.
                if (configuration != null || !ConnectionUtils.isConnected()) {
                    break;
                }

                Thread.sleep(AppUtils.randomDelay());
                retries++;
            }

            if (configuration == null){
                configuration = loadCachedConfiguration();
            } else {
                // Only a freshly downloaded configuration is cached. A cached one is not written
                // back.
                saveConfiguration(configuration);
            }
        }
        catch (Throwable tr){
            tr.printStackTrace();
            DebugLog.debug(TAG, "Download configuration exception " + DebugLog.getStackTraceString(tr));
            new CustomException(Errors.CODES.GET_CONFIGURATION_UNKNOWN_EXCEPTION, "downloadConfigurationEx", tr.getMessage(),
                    new Exception());
            if(listener != null){
                listener.onFailure();
            }
        }
        if (listener != null && configuration != null){
            listener.onSuccess(configuration);
        }
        else if(listener != null){
            listener.onFailure();
        }
    }

    public String getServiceBn() {
        return getConfigurationOrLoad() != null ? configuration.services.b.n : null;
    }

    public String getServiceEu() {
        return getConfigurationOrLoad() != null ? configuration.services.e.u : null;
    }

    public String getServiceBF() {
        return getConfigurationOrLoad() != null ? configuration.services.b.F : null;
    }

    public String getServiceEr() {
        return getConfigurationOrLoad() != null ? configuration.services.e.r : null;
    }

    public String getServiceDb() {
        return getConfigurationOrLoad() != null ? configuration.services.d.b : null;
    }

    public String getServiceGc() {
        return getConfigurationOrLoad() != null ? configuration.services.g.c : null;
    }

    public String getServiceCm() {
        return getConfigurationOrLoad() != null ? configuration.services.c.m : null;
    }

    public String getServiceGd() {
        return getConfigurationOrLoad() != null ? configuration.services.g.d : null;
    }

    public String getServiceBd() {
        return getConfigurationOrLoad() != null ? configuration.services.b.d : null;
    }

    public void clearConfiguration(){
        // The next getter that calls getConfigurationOrLoad reloads from the cache, not from the
        // network.
        configuration = null;
    }

    public String getServiceBN() {
        return getConfigurationOrLoad() != null ? configuration.services.b.N : null;
    }

    public String getServiceEy() {
        return getConfigurationOrLoad() != null ? configuration.services.e.y : null;
    }

    public String getServiceCp() {
        return getConfigurationOrLoad() != null ? configuration.services.c.p : null;
    }

    public String getServiceEw() {
        return getConfigurationOrLoad() != null ? configuration.services.e.w : null;
    }


    public String getServiceBO() {
        return getConfigurationOrLoad() != null ? configuration.services.b.O : null;
    }

    public String getServiceEg() {
        return getConfigurationOrLoad() != null ? configuration.services.e.g : null;
    }

    public String getServiceGa() {
        return getConfigurationOrLoad() != null ? configuration.services.g.a : null;
    }

    public String getServiceCf() {
        return getConfigurationOrLoad() != null ? configuration.services.c.f : null;
    }

    public String getServiceBR() {
        return getConfigurationOrLoad() != null ? configuration.services.b.R : null;
    }

    public String getServiceEe() {
        return getConfigurationOrLoad() != null ? configuration.services.e.e : null;
    }

    /**
     * Pozwala pobrać parametry raportowania z aktualnej konfiguracji.
     * @return parametry raportowania
     */
    public Reporting getReporting() {
        return getConfigurationOrLoad() != null ? configuration.reporting : null;
    }

    public String getServiceCn() {
        return getConfigurationOrLoad() != null ? configuration.services.c.n : null;
    }


    public int getSomeCount() {
        // 0 when there is no configuration or it has no navigation section.
        if (getConfigurationOrLoad() != null && getConfigurationOrLoad().navigation != null) {
            return getConfigurationOrLoad().navigation.a;
        } else {
            return 0;
        }
    }

    public String getServiceBQ() {
        return getConfigurationOrLoad() != null ? configuration.services.b.Q : null;
    }

    public String getServiceEi() {
        return getConfigurationOrLoad() != null ? configuration.services.e.i : null;
    }

    public String getOldServiceAc() {
        return getConfigurationOrLoad() != null ? configuration.oldServices.a.c : null;
    }

    public String getServiceEc() {
        return getConfigurationOrLoad() != null ? configuration.services.e.c : null;
    }

    public String getServiceBM() {
        return getConfigurationOrLoad() != null ? configuration.services.b.M : null;
    }

    public String getServiceBf() {
        return getConfigurationOrLoad() != null ? configuration.services.b.f : null;
    }

    public String getServiceBv() {
        return getConfigurationOrLoad() != null ? configuration.services.b.v : null;
    }

    public String getServiceBo() {
        return getConfigurationOrLoad() != null ? configuration.services.b.o : null;
    }

    public String getServiceBw() {
        return getConfigurationOrLoad() != null ? configuration.services.b.w : null;
    }

    public String getServiceBk() {
        return getConfigurationOrLoad() != null ? configuration.services.b.k : null;
    }

    public String getServiceBK() {
        return getConfigurationOrLoad() != null ? configuration.services.b.K : null;
    }

    public String getOldServiceAd() {
        return getConfigurationOrLoad() != null ? configuration.oldServices.a.d : null;
    }

    public String getServiceBg() {
        return getConfigurationOrLoad() != null ? configuration.services.b.g : null;
    }



    public Integer getIntegerValue() {
        // Null when the configuration, its navigation or navigation.c is missing.
        return getConfigurationOrLoad() != null && getConfigurationOrLoad().navigation != null
                && getConfigurationOrLoad().navigation.c != null ? configuration.navigation.c.b : null;
    }

    public String getServiceBm() {
        return getConfigurationOrLoad() != null ? configuration.services.b.m : null;
    }

    public String getServiceBh() {
        return getConfigurationOrLoad() != null ? configuration.services.b.h : null;
    }

    public String getStringValue() {
        return getConfigurationOrLoad() != null && getConfigurationOrLoad().navigation != null
                && getConfigurationOrLoad().navigation.c != null ? configuration.navigation.c.a : null;
    }

    public String getServiceBG() {
        return getConfigurationOrLoad() != null ? configuration.services.b.G : null;
    }

    public String getOldServiceAe() {
        return getConfigurationOrLoad() != null ? configuration.oldServices.a.e : null;
    }

    public String getServiceBC() {
        return getConfigurationOrLoad() != null ? configuration.services.b.C : null;
    }

    public String getServiceBi() {
        return getConfigurationOrLoad() != null ? configuration.services.b.i : null;
    }

    public String getServiceEj(){
        return getConfigurationOrLoad() != null ? configuration.services.e.j : null;
    }

    public String getServiceDc() {
        return getConfigurationOrLoad() != null ? configuration.services.d.c : null;
    }

    public String getServiceBq() {
        return getConfigurationOrLoad() != null ? configuration.services.b.q : null;
    }

    /**
     * Lazily fills the field from the cache and never downloads. Returns null when both are empty.
     */
    public Configuration getConfigurationOrLoad() {
        if(configuration == null) {
            configuration = loadCachedConfiguration();
        }
        return configuration;
    }

    public String getServiceEh() {
        return getConfigurationOrLoad() != null ? configuration.services.e.h : null;
    }

    private ConfigurationManager(){}

    public String getServiceCb() {
        return getConfigurationOrLoad() != null ? configuration.services.c.b : null;
    }

    private static class InstanceHolder {
        private static final ConfigurationManager instance = new ConfigurationManager();
    }

    private Configuration loadCachedConfiguration(){
        // Same key as saveConfiguration. Both must change together, or the cache stops being
        // found.
        return SharedPreferencesUtils.getObject("configuration_cache_key", Configuration.class);
    }

    private boolean saveConfiguration(Configuration configuration){
        return SharedPreferencesUtils.putObject("configuration_cache_key", configuration);
    }

    public String getServiceCq() {
        return getConfigurationOrLoad() != null ? configuration.services.c.q : null;
    }

    private final String TAG = ConfigurationManager.class.getSimpleName();
}
