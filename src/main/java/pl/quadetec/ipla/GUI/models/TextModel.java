/*
 * Holds one string text, set at construction and publicly writable.
 */
package pl.quadetec.ipla.GUI.models;

public class TextModel
{
    public String text;

    public TextModel(String text)
    {
        this.text = text;
    }
}
