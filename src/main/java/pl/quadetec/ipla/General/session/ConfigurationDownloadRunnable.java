/*
 * Adapts downloadConfiguration to a Runnable so fetchConfigurationAsync can run the blocking
 * download on a new thread; the listener is called on that thread, not the caller's.
 */
package pl.quadetec.ipla.General.session;

/**
 * Runnable uruchamiający pobranie konfiguracji.
 */
class ConfigurationDownloadRunnable implements Runnable {

    final ConfigurationManager configurationManager;
    final ConfigurationManager.ConfigurationListener listener;

    ConfigurationDownloadRunnable(
        ConfigurationManager configurationManager,
        ConfigurationManager.ConfigurationListener listener
    ) {
        this.configurationManager = configurationManager;
        this.listener = listener;
    }

    @Override
    public void run() {
        configurationManager.downloadConfiguration(listener);
    }
}
