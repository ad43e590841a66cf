/*
 * Remove action for the watch-later list that ignores the selected items and clears every entry of
 * the watch-later type through LocalMediaManager.
 */
package pl.quadetec.ipla.Utils.ContentUtils;

import java.util.List;

import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaEntity;
import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaManager;
import pl.quadetec.ipla.Media.MediaDef;

final class ClearWatchLaterAction implements PlaylistContentUtils.RemoveAction {
    @Override
    public void apply(List<MediaDef> items) {
        LocalMediaManager.clearByType(LocalMediaEntity.LOCAL_TYPE.TYPE_WATCHLATER);
    }
}
