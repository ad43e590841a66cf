/*
 * On click, asks TvGuideNavigator to show the TV guide in the tv_media_card_container view. It
 * passes a bundle whose "keyMediaId" is the player's current media id, read from the activity
 * through the callbacks object.
 */
package pl.quadetec.ipla.GUI.Activities.Tv;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import pl.quadetec.ipla.GUI.Fragments.TvFragments.TvGuideFragment;
import pl.quadetec.ipla.GUI.PlayerUI.TvGuide.TvGuideNavigator;
import pl.quadetec.ipla.R;

/**
 * open media listener
 */
class OpenMediaFragmentListener implements View.OnClickListener {
    final TvPlayerFragmentCallbacks listener;

    OpenMediaFragmentListener(TvPlayerFragmentCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = new TvGuideFragment();
        Bundle bundle = new Bundle();
        // The id is read at click time, so it reflects any channel or material switch made since
        // the player opened.
        bundle.putString("keyMediaId", this.listener.activity.mediaId);
        fragment.setArguments(bundle);
        TvGuideNavigator.getInstance().show(this.listener.activity, R.id.tv_media_card_container, bundle, true, null, null);
    }
}
