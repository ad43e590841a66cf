/*
 * Swipe-to-refresh listener that asks the owner's view to show content or loading, passing the
 * configuration's forceRefresh flag. It does nothing when the owner has no configuration or no
 * view.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments;

import android.support.v4.widget.SwipeRefreshLayout;

import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentFragmentConfiguration;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BaseMediaContentFragment owner;

    RefreshListener(BaseMediaContentFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        final MediaContentFragmentConfiguration config = owner.config;
        if (config == null) {
            return;
        }

        if (owner.view != null) {
            owner.view.showContentOrLoading(config.forceRefresh);
        }
    }

}
