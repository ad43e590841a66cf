/*
 * Reports a failed VOD load and offers retry and cancel. If the fragment still has an activity, it
 * sends a navigation app event built from MediaCardActivity's view, content and packet ids
 * together with the backend error info. It then shows the error dialog in the media card
 * container.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import java.util.Arrays;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.BackendErrorInfo;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.TvDialogHelper;
import pl.quadetec.ipla.GUI.Common.DialogButton;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

/**
 * Shows VOD loading error
 */
class VodErrorRunnable implements Runnable {
    final MediaCardDetailsFragment fragment;
    final BackendErrorInfo errorInfo;
    /**
     * Both buttons are built once in the constructor, with listeners that hold this runnable.
     */
    final DialogButton retryButton;
    final DialogButton cancelButton;

    VodErrorRunnable(MediaCardDetailsFragment fragment, BackendErrorInfo errorInfo) {
        this.fragment = fragment;
        this.errorInfo = errorInfo;
        retryButton = new DialogButton(IplaProcess.getInstance().getString(R.string.try_again), new ClickOpenListener(this));
        cancelButton = new DialogButton(IplaProcess.getInstance().getString(R.string.cancel), new ClickCloseListener(this));
    }


    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            // The source view id comes from the launching intent and is -1 when the extra is
            // missing.
            int sourceId = fragment.getActivity().getIntent().getIntExtra("appeventsSourceViewId", -1);
            // The host activity must be a MediaCardActivity, or these casts throw.
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(
                    ((MediaCardActivity) fragment.getActivity()).getViewId(),
                    Integer.valueOf(sourceId),
                    null,
                    null,
                    ((MediaCardActivity) fragment.getActivity()).getContentType(),
                    ((MediaCardActivity) fragment.getActivity()).getContentId(),
                    ((MediaCardActivity) fragment.getActivity()).getPacketId(),
                    null,
                    null,
                    errorInfo
            ));
        }
        // The dialog is shown whether or not the activity check above passed.
        TvDialogHelper.showDialogWithIconRes(IplaProcess.getInstance().getString(R.string.vod_error),
                Arrays.asList(retryButton, cancelButton), fragment.getActivity(),
                R.id.tv_media_card_container);
    }

}
