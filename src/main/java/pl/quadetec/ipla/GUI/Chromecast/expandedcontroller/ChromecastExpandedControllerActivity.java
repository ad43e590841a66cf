/*
 * Full-screen Cast expanded controller that adds app-specific buttons, overlay hiding and a title
 * taken from the media on top of the Cast SDK's ExpandedControllerActivity. onCreate looks up the
 * extra views and wraps the first three button slots in button controllers. It also binds the
 * play/pause toggle to its own controller and installs an ExpandedControllerMediaClientListener.
 * The three button controllers are registered with the ChromecastAPI player API in onResume and
 * removed in onPause, so they get events only while the activity is in the foreground. The public
 * static accessors let that listener reach the private overlay, title and client methods.
 */
package pl.quadetec.ipla.GUI.Chromecast.expandedcontroller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.core.common.cast.ui.controller.playpause.ExpandedPlayPauseController;
import app.core.common.cast.ui.controller.primary.PrimaryButtonController;
import app.core.common.cast.ui.controller.secondary.SecondaryButtonController;
import app.core.common.cast.ui.controller.tertiary.TertiaryButtonController;
import app.core.common.cast.ui.listener.ExpandedControllerMediaClientListener;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

import pl.prinodex.chromecast.presentation.api.ChromecastAPI;
import pl.quadetec.ipla.R;

public class ChromecastExpandedControllerActivity extends ExpandedControllerActivity {

    /**
     * Read from onResume onward, so it must be assigned by then.
     */
    @i.a.a_2
    public ChromecastAPI chromecastAPI;

    /**
     * Created in onCreate for button slots 0, 1 and 2, and null before that.
     */
    public PrimaryButtonController firstButtonController;
    public SecondaryButtonController secondButtonController;
    public TertiaryButtonController thirdButtonController;

    public ImageView blurredBackgroundImageView;
    public RelativeLayout adContainer;

    public RelativeLayout startTextContainer;
    public RelativeLayout endTextContainer;

    // Accessors used by the media client listener.
    public static RemoteMediaClient getRemoteMediaClientOf(ChromecastExpandedControllerActivity activity) {
        return activity.getRemoteMediaClient();
    }

    public static void hideOverlayViewsOf(ChromecastExpandedControllerActivity activity) {
        activity.hideOverlayViews();
    }

    public static void updateActionBarTitleOf(ChromecastExpandedControllerActivity activity) {
        activity.updateActionBarTitle();
    }

    /**
     * Takes the client from the app's player API rather than from the superclass; callers treat a
     * null result as nothing to do.
     */
    private RemoteMediaClient getRemoteMediaClient() {
        return chromecastAPI.getChromecastPlayerAPI().getRemoteMediaClient();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChromecastExpandedControllerActivity.class));
    }

    /**
     * Called on every window focus change, so the fullscreen flag is applied again whenever focus
     * returns.
     */
    public void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Stops at the first missing link among client, media info, metadata and action bar, which
     * leaves the current title unchanged. Otherwise it passes the metadata's KEY_TITLE string to
     * the action bar.
     */
    private void updateActionBarTitle() {
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();

        if (remoteMediaClient == null)
            return;

        MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();

        if (mediaInfo == null)
            return;

        MediaMetadata mediaMetadata = mediaInfo.getMetadata();

        if (mediaMetadata == null)
            return;

        b.b.a.a_2 supportActionBar = getSupportActionBar();

        if (supportActionBar == null)
            return;

        String title = mediaMetadata.getString(MediaMetadata.KEY_TITLE);
        supportActionBar.c(title);
    }


    /**
     * The ad container and the blurred background are always hidden. The start and end text
     * containers are hidden only for a live stream; otherwise they are left as they are and are
     * not made visible again.
     */
    private void hideOverlayViews() {
        adContainer.setVisibility(View.GONE);
        blurredBackgroundImageView.setVisibility(View.GONE);

        if (isLiveStream()) {
            startTextContainer.setVisibility(View.GONE);
            endTextContainer.setVisibility(View.GONE);
        }
    }

    private void setUpRemoteMediaClientListener() {
        // The listener receives this activity and reaches the private overlay and title methods
        // through the static accessors above.
        getUIMediaController().setPostRemoteMediaClientListener(new ExpandedControllerMediaClientListener(this));
    }

    /**
     * A missing client or missing media info counts as not live, so in that case the text
     * containers are left untouched.
     */
    private boolean isLiveStream() {
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();

        if (remoteMediaClient == null)
            return false;

        MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
        if (mediaInfo == null)
            return false;

        return mediaInfo.getStreamType() == MediaInfo.STREAM_TYPE_LIVE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        f.a.a_2.a(this);

        super.onCreate(savedInstanceState);

        adContainer = (RelativeLayout) findViewById(R.id.ad_container);
        blurredBackgroundImageView = (ImageView) findViewById(R.id.blurred_background_image_view);

        startTextContainer = (RelativeLayout) findViewById(R.id.start_text_container);
        endTextContainer = (RelativeLayout) findViewById(R.id.end_text_container);

        ImageView imageView;

        // Slots 0 to 2 go to the primary, secondary and tertiary controllers in that order, and
        // each controller gets that slot's image view.
        imageView = getButtonImageViewAt(0);
        firstButtonController = new PrimaryButtonController(this, imageView);

        imageView = getButtonImageViewAt(1);
        secondButtonController = new SecondaryButtonController(this, imageView);

        imageView = getButtonImageViewAt(2);
        thirdButtonController = new TertiaryButtonController(this, imageView);

        imageView = (ImageView) findViewById(R.id.button_play_pause_toggle);
        ExpandedPlayPauseController playPauseController = new ExpandedPlayPauseController(this, imageView);

        // Binding through the UI media controller lets the Cast SDK update the toggle from the
        // remote playback state.
        getUIMediaController().bindViewToUIController(imageView, playPauseController);

        setUpRemoteMediaClientListener();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.chromecast_expanded_controller, menu);

        // Turns the chromecast_media_route_menu_item entry into the Cast route button; returning
        // true makes the menu show.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.chromecast_media_route_menu_item);

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removes the same three controllers that onResume adds, so every registration is matched
        // by a removal.
        chromecastAPI.getChromecastPlayerAPI().removeListener(firstButtonController);
        chromecastAPI.getChromecastPlayerAPI().removeListener(secondButtonController);
        chromecastAPI.getChromecastPlayerAPI().removeListener(thirdButtonController);
    }

    @Override
    public void onResume() {
        super.onResume();

        chromecastAPI.getChromecastPlayerAPI().addListener(firstButtonController);
        chromecastAPI.getChromecastPlayerAPI().addListener(secondButtonController);
        chromecastAPI.getChromecastPlayerAPI().addListener(thirdButtonController);

        // The overlays and title are refreshed on every resume, not only at creation, so they
        // match whatever media is loaded at that point.
        hideOverlayViews();
        updateActionBarTitle();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        hideSystemUi();
    }
}
