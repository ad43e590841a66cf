/*
 * On tap, clears three caches in sequence: the app's cache through AppUtils, the HTTP cache
 * directory, then all cached entries in the CacheManager singleton, and finally confirms with a
 * long toast.
 */
package pl.quadetec.ipla.GUI.settings;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GetMedia.Services.Cache.CacheManager;
import pl.quadetec.ipla.HTTP.HttpCache;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;

class CleanCacheClickListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    CleanCacheClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        // Both getContext and getResources come from the fragment, so this relies on the fragment
        // still being attached when the click arrives.
        AppUtils.clearAppCache(this.settingsFragment.getContext());
        HttpCache.deleteCacheDir();
        CacheManager.getInstance().clearAllCache();
        Toaster.showLong(this.settingsFragment.getResources().getString(R.string.settings_cache_cleaned));
    }
}
