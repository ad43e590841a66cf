/*
 * Handles a tap on a channel row: it starts a background thread running MediaOpenRunnable for the
 * media id, then opens the live overview from the fragment with request code 30.
 */
package pl.quadetec.ipla.GUI.LiveTv;

import android.os.Bundle;

import pl.quadetec.ipla.GUI.Activities.MediaCard.Live.LiveOverviewLauncher;
import pl.quadetec.ipla.GUI.CustomViews.programs.ProgramItemView;

class ChannelClickListener implements ProgramItemView.ItemClickListener {

        final LiveFragment fragment;

        ChannelClickListener(LiveFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(String mediaId) {
            Bundle extras = new Bundle();
            extras.putString("keyMediaId", mediaId);
            // The thread runs alongside the launch below, so the launch does not wait for the
            // media fetch.
            new Thread(new MediaOpenRunnable(this, mediaId)).start();

            LiveOverviewLauncher.launchFromFragment(mediaId, this.fragment.getActivity(), this.fragment, 30);
        }

    }
