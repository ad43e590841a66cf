/*
 * Serializable callback that receives the host activity, the UIObjects to remove and a Runnable.
 * ItemRemoveClickListener passes a single item and the edit configuration's onEditFinished.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import android.support.v4.app.FragmentActivity;

import java.io.Serializable;
import java.util.List;

import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;

public interface OnGridRemoveElementsListener extends Serializable {

    void onRemoveElements(FragmentActivity activity, List<UIObject> UIObjects, Runnable callback);

}
