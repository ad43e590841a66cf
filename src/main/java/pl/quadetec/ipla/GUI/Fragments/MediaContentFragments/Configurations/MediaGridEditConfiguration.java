package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations;

import java.io.Serializable;

import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.OnGridRemoveAllButtonClickListener;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.OnGridRemoveElementsListener;
import pl.quadetec.ipla.Utils.SerializableRunnable;

public class MediaGridEditConfiguration implements Serializable {
    /**
     * Interface used to communicate with the "Remove All" button in edit mode
     */
    public OnGridRemoveAllButtonClickListener removeAllListener;
    /**
     * Interface used to communicate with the items being marked as ready for removal in edit mode
     */
    public OnGridRemoveElementsListener removeElementsListener;
    /**
     * SerializableRunnable is used instead of a plain Runnable so this Serializable configuration
     * can keep the callback. Instances are built by ObservedUtils and PlaylistContentUtils.
     */
    public SerializableRunnable onEditFinished;
}
