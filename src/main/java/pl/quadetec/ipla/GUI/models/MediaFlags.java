/*
 * Stores the lock argument in first and the observed argument in second.
 */
package pl.quadetec.ipla.GUI.models;

public class MediaFlags
{
    public boolean first;
    public boolean second;

    public MediaFlags(boolean lock, boolean observed)
    {
        first = lock;
        second = observed;
    }
}
