/*
 * A subclass with no members of its own, so it behaves exactly like
 * ContentFragmentInterfaceController.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import pl.quadetec.ipla.GUI.Common.ContentFragmentInterfaceController;

public class MediaGridInterfaceController extends ContentFragmentInterfaceController {
}
