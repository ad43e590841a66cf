/*
 * Runnable that, when the navigator currently has a secondary bar, logs a verbose message and
 * makes that bar release its focus; with no bar it does nothing.
 */
package pl.quadetec.ipla.GUI.FragmentNavigation;

import pl.quadetec.ipla.Common.DebugLog;

class ClearSearchFocusTask implements Runnable
{
    final FragmentNavigator2 navigator;

    ClearSearchFocusTask(FragmentNavigator2 navigator)
    {
        this.navigator = navigator;
    }

    @Override
    public void run()
    {
        if (navigator.getSecondaryBar() != null)
        {
            DebugLog.verbose("FragmentNavigator", "clearSearchBarFocus");
            navigator.getSecondaryBar().releaseFocus();
        }
    }
}
