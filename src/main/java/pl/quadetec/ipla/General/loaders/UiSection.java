/*
 * A titled group of UI objects with a layout type. The constructor sets title and objects and
 * leaves layout null for callers to assign.
 */
package pl.quadetec.ipla.General.loaders;

import java.util.List;

import pl.quadetec.ipla.GUI.Common.LayoutTypes;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;

public class UiSection {
    public String title;
    public List<UIObject> objects;
    public LayoutTypes layout;

    public UiSection(String title, List<UIObject> objects) {
        this.title = title;
        this.objects = objects;
    }
}
