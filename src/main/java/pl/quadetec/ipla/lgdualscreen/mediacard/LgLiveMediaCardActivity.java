/*
 * Live media card for the dual-screen mode. It extends LiveOverviewMobileActivity rather than
 * LgMediaCardActivity, so it repeats that base's bus handling: e and g guarded by b in onResume
 * and onPause, and finishing on a PlayerStopEvent. It supplies its own layout and leaves the
 * recommendations and toolbar hooks empty. Related cards open through MediaCardNavigator, and
 * playback is handed to a PlayMediaTask on the main thread.
 */
package pl.quadetec.ipla.lgdualscreen.mediacard;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.common.modules.dualscreen.EventBusProvider;
import app.common.modules.dualscreen.mediacard.PlayMediaTask;
import app.common.modules.ui.activities.mediacard.navigation.MediaCardNavigator;

import b.a.H;

import f.a.a_2;

import p.a.a.k_2;

import pl.quadetec.ipla.GUI.Activities.MediaCard.Live.LiveOverviewMobileActivity;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.lgdualscreen.LgDualScreenActivity;

import s.a.c_2;

public class LgLiveMediaCardActivity extends LiveOverviewMobileActivity {
    /**
     * Started for a result under request code 5003; the media id and the source view id travel as
     * the "mediaId" and "appeventsSourceViewId" extras.
     */
    public static void start(String mediaId, Activity activity, int appEventsSourceView) {
        Intent intent = new Intent(activity, LgLiveMediaCardActivity.class);
        intent.putExtra("mediaId", mediaId);
        intent.putExtra("appeventsSourceViewId", appEventsSourceView);
        activity.startActivityForResult(intent, 5003);
    }

    @Override
    public void initRecommendations() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_lg_dual_screen_live;
    }

    @Override
    public void openMediaCard(String id) {
        MediaCardNavigator.open(id, this, 31);
    }

    @Override
    public void onCreate(@H Bundle savedInstanceState) {
        a_2.a(this);
        super.onCreate(savedInstanceState);

        // Requested after super.onCreate, the same order the shared base class uses, so the user
        // can rotate this card too.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    @k_2
    public void onEvent(LgDualScreenActivity.PlayerStopEvent event) {
        c_2.a("LgDualScreenStopPlayerModeEvent");
        // Same handling as the shared base class: the event class goes to the bus's d method, then
        // the activity finishes.
        EventBusProvider.Companion.getInstance().d(LgDualScreenActivity.PlayerStopEvent.class);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBusProvider.Companion.getInstance().b(this)) {
            EventBusProvider.Companion.getInstance().g(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBusProvider.Companion.getInstance().b(this)) {
            EventBusProvider.Companion.getInstance().e(this);
        }
    }

    @Override
    public void initToolbar() { }

    @Override
    public void playMedia(String mediaId, final String sourceId, final int sourceContainer) {
        // Posted to the main looper's queue instead of run in place, so the task runs after the
        // current call returns, even when playMedia is already on the main thread.
        new Handler(Looper.getMainLooper()).post(new PlayMediaTask(this, mediaId, sourceContainer, sourceId));
    }
}
