/*
 * Click listener that ignores which view was clicked and runs the main activity's back-press
 * handling, so the view acts like the back button.
 */
package pl.quadetec.ipla.GUI.FragmentNavigation;

import android.view.View;

import pl.quadetec.ipla.GUI.MainActivity;

class BackPressListener implements View.OnClickListener
{
    final FragmentNavigator2 navigator;

    BackPressListener(FragmentNavigator2 navigator)
    {
        this.navigator = navigator;
    }

    @Override
    public void onClick(View v)
    {
        MainActivity.getInstance().onBackPressed();
    }
}
