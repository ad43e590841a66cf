/*
 * Remove action that hands the selected items to removeWatchLaterItems, one entry per item.
 */
package pl.quadetec.ipla.Utils.ContentUtils;

import java.util.List;

import pl.quadetec.ipla.Media.MediaDef;

final class RemoveWatchLaterAction implements PlaylistContentUtils.RemoveAction {
    @Override
    public void apply(List<MediaDef> items) {
        PlaylistContentUtils.removeWatchLaterItems(items);
    }
}
