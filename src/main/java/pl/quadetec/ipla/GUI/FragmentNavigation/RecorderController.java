package pl.quadetec.ipla.GUI.FragmentNavigation;

import android.support.v4.app.Fragment;

import pl.prinodex.iplagui.views.guis.tv.Misc.BackButtonListener;
import pl.quadetec.ipla.GUI.MainActivity;

/**
 * Passes the back button to a view that handles it on its own. Fragments of the main container
 * are tagged with their view id, so the view is found by that tag; one that does not listen for
 * back presses, or no view at all, leaves the press unhandled.
 */
public class RecorderController
{
  public void onBackPressed(int fragmentId)
  {
    MainActivity activity = MainActivity.getInstance();
    if (activity == null) {
      return;
    }

    Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(Integer.toString(fragmentId));
    if (fragment instanceof BackButtonListener) {
      ((BackButtonListener) fragment).onBackPressed();
    }
  }
}
