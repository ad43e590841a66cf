package pl.quadetec.ipla.General.loaders;

// Callback interface of loader
public interface NavigationListener {
    /**
     * Callbacks of a navigation load: a later page that failed, a later page, the first page and its failure.
     */
    public void onNextPageFailed();
    public void onNavigationLoaded(NavigationData navigationData);
    public void onNavigationUpdated(NavigationData navigationData);
    public void onFail();
}
