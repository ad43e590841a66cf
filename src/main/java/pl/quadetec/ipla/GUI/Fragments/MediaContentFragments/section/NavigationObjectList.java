/*
 * Navigation controller that also holds a list of navigation objects. The setter stores the given
 * list itself and the getter returns it; the list is null until it is set.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.section;

import java.util.List;

import pl.quadetec.ipla.GUI.Common.NavigationController;
import pl.quadetec.ipla.Media.NavigationObject;

public class NavigationObjectList extends NavigationController {
    private List<NavigationObject> navigationObjects;

    public void setNavigationObjects(List<NavigationObject> navigationObjects) {
        this.navigationObjects = navigationObjects;
    }

    public List<NavigationObject> getNavigationObjects() {
        return navigationObjects;
    }
}
