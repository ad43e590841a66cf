/*
 * Loads one channel's media definition through the presenter's data source and, when a view is
 * attached, fills that view with the channel's details, player, channel list and programs, then
 * checks access to the product. The task reads and writes the presenter's fields directly, so the
 * mediaDef stored here is what showMediaDetails, setupPlayer and verifyAccess read afterwards.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductParams;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductType;

class ChannelLoadTask implements Runnable {
    final ChannelOverviewPresenter presenter;

    ChannelLoadTask(ChannelOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        try {
            // Stored on the presenter before the view check, so the result is kept even when no
            // view is attached.
            presenter.mediaDef = presenter.dataSource.getMediaDef(presenter.channelId, 0);
            if (presenter.view != null) {
                if (presenter.mediaDef == null) {
                    presenter.view.showLoadError();
                } else {
                    presenter.showMediaDetails();
                    presenter.setupPlayer();
                    presenter.dataSource.setCurrentChannel(presenter.channelId);
                    presenter.view.hideLoading();
                    presenter.view.showChannelList(presenter.mediaDef.getTitle(), presenter.dataSource.getChannelItems());
                    presenter.view.showMedia(presenter.mediaDef, new ArrayList(), new ArrayList(), new HashMap<String, List<ChannelItem>>());
                }

                // Runs on both branches, so the loading indicator is hidden and showPrograms(true,
                // 1) is called even after a load error.
                presenter.view.setLoadingVisible(false);
                presenter.showPrograms(true, 1);
                if (presenter.mediaDef != null) {
                    // Only done with a media definition, because its media type is part of the
                    // request.
                    presenter.verifyAccess(new ProductParams(presenter.channelId, presenter.mediaDef.getMediaType(), ProductType.MEDIA));
                }
            }
        } catch (Exception er) {
            // Any exception is printed and dropped, leaving the view as far as the steps got.
            er.printStackTrace();
        }
    }
}
