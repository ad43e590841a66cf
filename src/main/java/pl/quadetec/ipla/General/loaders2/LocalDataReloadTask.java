/*
 * Reloads local media data after a user change. The task is optional, so TaskFilter.filterOptional
 * selects it, and it reports success unless onUserChanged throws.
 */
package pl.quadetec.ipla.General.loaders2;

import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaManager;

public class LocalDataReloadTask extends Task {

    @Override
    public String getTitle() {
        return "Reload local data base";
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
        LocalMediaManager.onUserChanged();
        return true;
    }

    @Override
    public boolean shouldRetry() {
        return false;
    }
}
