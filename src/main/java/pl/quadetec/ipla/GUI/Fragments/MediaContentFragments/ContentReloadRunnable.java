/*
 * Runnable that, unless its owner fragment is destroyed or has no configuration, asks the owner's
 * view to show content or loading, forcing it when either forceRefresh or forceReload is set.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments;

import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentFragmentConfiguration;

class ContentReloadRunnable implements Runnable {
    final BaseMediaContentFragment owner;

    ContentReloadRunnable(BaseMediaContentFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.destroyed) {
            MediaContentFragmentConfiguration config = owner.config;
            if (config != null) {
                owner.view.showContentOrLoading(config.forceRefresh
                        || config.forceReload);
            }
        }
    }
}
