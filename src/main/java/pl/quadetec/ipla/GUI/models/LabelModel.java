/*
 * Holds one string label, set at construction and publicly writable.
 */
package pl.quadetec.ipla.GUI.models;

public class LabelModel
{
    public String label;

    public LabelModel(String label)
    {
        this.label = label;
    }
}
