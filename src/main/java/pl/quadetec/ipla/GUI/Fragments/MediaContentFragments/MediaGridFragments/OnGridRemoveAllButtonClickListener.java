/*
 * Serializable callback for removing all grid elements; it receives the host activity and a
 * Runnable callback.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import android.support.v4.app.FragmentActivity;

import java.io.Serializable;

public interface OnGridRemoveAllButtonClickListener extends Serializable {

    void onRemoveAll(FragmentActivity activity, Runnable callback);

}
