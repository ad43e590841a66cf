/*
 * Downloads configuration and applies it to the account manager; the task succeeds only if
 * getConfigurationOrLoad then returns a configuration.
 */
package pl.quadetec.ipla.General.loaders2;

import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.ConfigurationManager;

public class ConfigDownloadTask extends Task {

    @Override
    public boolean execute() {
        ConfigurationManager.getInstance().downloadConfiguration(null);
        AccountManager.getInstance().initGemiusPrism();
        AccountManager.getInstance().applyConfigurationSettings();

        return (ConfigurationManager.getInstance().getConfigurationOrLoad() != null);
    }

    @Override
    public String getTitle() {
        return "Configuration data download";
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    @Override
    public boolean isCritical() {
        // Being critical, a failure here ends the whole executor with failure through failWith,
        // with no retry.
        return true;
    }

    @Override
    public boolean shouldRetry() {
        return false;
    }
}
