package pl.quadetec.ipla.GUI.Common.UIObjects;

/**
 * Objects implementing this interface can be used to indicate whether UI object should be accepted.
 */
public interface UIObjectFilter
{
	/**
	 * Returns true to keep the given object and false to drop it.
	 */
	public boolean accept(UIObject obj);
}
