/*
 * Mutable holder for one sub category's display name, integer id and selection flag; items start
 * unselected and every field can be changed after construction.
 */
package pl.quadetec.ipla.GUI.drawer;

public class SubCategoryItem {
    private String name;
    private boolean selected = false;
    private int id;

    public SubCategoryItem(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }
}
