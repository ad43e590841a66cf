/*
 * Dispatches clicks on the media details action buttons by numeric action id. Without a network
 * connection, nothing runs and a network error dialog is shown instead. Ids 1 to 4 start playback,
 * play the trailer, track the click and open payment, or open the TV guide. Id 6 browses the
 * media's category, 8 toggles watch later and 7 toggles the category favorite. Any other id does
 * nothing.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v17.leanback.widget.Action;
import android.support.v17.leanback.widget.OnActionClickedListener;
import android.view.View;

import pl.prinodex.flexistats.ReportStaticData;
import pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse.CategoryBrowseLauncher;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.TvDialogHelper;
import pl.quadetec.ipla.GUI.Fragments.TvFragments.TvGuideFragment;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

class MediaCardActionListener implements OnActionClickedListener {

    final MediaCardDetailsFragment fragment;

    MediaCardActionListener(MediaCardDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClicked(Action action) {
        if (!ConnectionUtils.isConnected()) {
            TvDialogHelper.showNetworkError(fragment.getActivity());
            return;
        }

        if (action.getId() == 1) {
            fragment.onPlayClicked();
        } else if (action.getId() == 2) {
            fragment.playTrailer();
        } else if (action.getId() == 3) {

            // The buy click is tracked before the payment screen opens.
            fragment.trackBuyClick();
            fragment.openPayment();
        } else if (action.getId() == 4) {
            try {
                // The guide fragment gets the media id under keyMediaId. It is added to the
                // details container with a back-stack entry, so going back removes it again.
                Fragment channelFragment = new TvGuideFragment();
                Bundle args = new Bundle();
                args.putString("keyMediaId", fragment.media.getMediaId());
                channelFragment.setArguments(args);
                fragment.getActivity()
                        .getFragmentManager()
                        .beginTransaction()
                        .add(R.id.tv_media_card_container, channelFragment)
                        .addToBackStack(null)
                        .commit();
                // The details view is hidden while the guide covers it. If the transaction throws,
                // the view is made visible again.
                if (fragment.getView() != null) {
                    fragment.getView().setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (fragment.getView() != null) {
                    fragment.getView().setVisibility(View.VISIBLE);
                }
            }
        } else if (action.getId() == 6) {
            if (fragment.media.getCategory() != null) {
                // The browser starts with the current report selection source and algorithm id. A
                // media item with no category does nothing.
                CategoryBrowseLauncher.start(fragment.getActivity(),
                        fragment.media.getCategory().getKeyCategoryId(), fragment.media.getKeyCategoryName(),
                        ReportStaticData.getInstance().getSelectionSource(),
                        ReportStaticData.getInstance().getAlgoId(),
                        null, 12);
            }
        } else if (action.getId() == 8) {
            String elementName = null;
            String elementId = null;
            // Reporting data is optional. Without it, null is passed for the title and the
            // category.
            if (fragment.media.reporting != null && fragment.media.reporting.prism != null) {
                elementName = fragment.media.reporting.prism.title;
                elementId = fragment.media.reporting.prism.category;
            }
            fragment.toggleWatchLater(fragment.media.getMediaId(), elementName, elementId);
        } else if (action.getId() == 7) {

            // A value of -1 marks a failed parse, and the toggle is then skipped. A null category
            // or a non-numeric id such as "abc" throws, the exception is printed, and -1 remains.
            int categoryId = -1;
            try {
                categoryId = Integer.parseInt(fragment.media.getCategory().getKeyCategoryId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (categoryId != -1) {
                String elementId = null;
                if (fragment.media.reporting != null && fragment.media.reporting.prism != null) {
                    elementId = fragment.media.reporting.prism.category;
                }
                fragment.toggleFavorite(Integer.valueOf(fragment.media.getCategory().getKeyCategoryId()), elementId);
            }
        }
    }
}
