package pl.quadetec.ipla.General.loaders;

// Callback interface of loader
public interface NavigationListener {
    /**
     * Callbacks for the start, first result, later updates and failure of a navigation load.
     */
    public void onStart2();
    public void onNavigationLoaded(NavigationData navigationData);
    public void onNavigationUpdated(NavigationData navigationData);
    public void onFail();
}
