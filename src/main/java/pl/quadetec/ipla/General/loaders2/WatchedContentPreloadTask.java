/*
 * Preloads watched content, telling the manager whether a user is logged in. The task is optional
 * and non-critical, and it succeeds unless preload throws.
 */
package pl.quadetec.ipla.General.loaders2;

import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.Media.WatchedContent.WatchedContentManager;

public class WatchedContentPreloadTask extends Task {

    @Override
    public String getTitle() {
        return "Watched content data preload";
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    @Override
    public boolean isCritical() {
        return false;
    }

    @Override
    public boolean execute() {
        WatchedContentManager.getInstance().preload(AccountManager.getInstance().isLoggedIn());
        return true;
    }

    @Override
    public boolean shouldRetry() {
        return false;
    }
}
