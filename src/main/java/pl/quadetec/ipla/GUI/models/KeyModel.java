/*
 * Holds one string key, set at construction and publicly writable.
 */
package pl.quadetec.ipla.GUI.models;

public class KeyModel
{
    public String key;

    public KeyModel(String key)
    {
        this.key = key;
    }
}
