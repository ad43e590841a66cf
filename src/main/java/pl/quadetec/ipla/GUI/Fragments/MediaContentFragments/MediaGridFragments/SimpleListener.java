/*
 * Callback interface with a single action that takes no arguments and returns nothing.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

public interface SimpleListener {
    void onAction();
}
