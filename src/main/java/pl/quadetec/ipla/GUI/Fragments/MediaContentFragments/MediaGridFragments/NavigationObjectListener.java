/*
 * Callback interface that passes a selected NavigationObject to its implementer.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import pl.quadetec.ipla.Media.NavigationObject;

public interface NavigationObjectListener {

    void onNavigationObjectSelected(NavigationObject navigationObject);
}
