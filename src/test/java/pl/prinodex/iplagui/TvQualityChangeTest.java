/*
 * Robolectric tests of TV and live player controls. PlayerCommands stands in for the player: it
 * records quality choices and the play, skipAd and seekToPercent calls, and ignores everything
 * else. Cases attach a TvPlaybackFragment or a LiveGui to a bare activity, advance the main looper
 * with idle, find controls with findButton, and check what reached the stub or the fragment's
 * state. The midroll case times one showMidrollMarkers call under a watchdog thread that
 * interrupts the test thread after 3 seconds.
 */
package pl.prinodex.iplagui;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.prinodex.flexidata.VideoInfo;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.sources.VideoAd;
import pl.prinodex.flexigui.FlexiGuiToPlayerEvents;
import pl.prinodex.iplagui.views.guis.GuiState;
import pl.prinodex.iplagui.views.guis.LiveGui;
import pl.prinodex.iplagui.views.guis.tv.TvDialog.TvPlayerDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On the TV player the quality button opens the choice dialog; picking a quality there
 * hands it to the player and the button keeps the new quality.
 */
@RunWith(RobolectricTestRunner.class)
public class TvQualityChangeTest {

    /** Records what the TV controls ask the player to do (the player itself is not built here). */
    static class PlayerCommands implements FlexiGuiToPlayerEvents {
        /**
         * Filled only by selectQuality, in call order.
         */
        final List<Quality> selected = new ArrayList<>();
        /**
         * Holds only play, skipAd and seekToPercent with its argument (e.g. "seekToPercent 100");
         * the other commands are no-ops and leave no trace.
         */
        final List<String> calls = new ArrayList<>();
        public void play() { calls.add("play"); }
        public void pause() { }
        public void stop() { }
        public void skipAd() { calls.add("skipAd"); }
        public VideoAd getCurrentVideoAd() { return null; }
        public void seekTo(long timeMilli) { }
        public void seekToPercent(int percent) { calls.add("seekToPercent " + percent); }
        public void setFullScreen(boolean fullScreen) { }
        public void selectQuality(Quality quality) { selected.add(quality); }
        public void setDefaultQuality(Quality quality) { }
        public void setMuted(boolean isMuted) { }
        public void setAutoPlay(boolean autoPlay) { }
    }

    @Test
    public void pickingAQualityInTheDialogSwitchesThePlayer() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoInfo info = new VideoInfo();
        info.mediaType = "vod";
        PlayerCommands player = new PlayerCommands();
        TvPlaybackFragment fragment = new TvPlaybackFragment();
        fragment.setVideoInfo(info);
        // The stub is assigned directly to the fragment's field before the fragment is added.
        fragment.playerEvents = player;
        // commitNow adds the fragment at once, so its view exists for the calls that follow.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        GuiState state = new GuiState();
        state.videoInfo = info;
        // Two qualities offered, with 360p selected at first, so picking 720p is a real change.
        state.qualities = Arrays.asList(new Quality("360p"), new Quality("720p"));
        state.selectedQuality = state.qualities.get(0);
        fragment.setGuiState(state);
        idle();

        // The quality button is found by its text or content description equal to the action's
        // first label.
        Button qualityButton = findButton(fragment.getView(), fragment.qualityAction.getLabel1());
        assertNotNull("quality button on the controls", qualityButton);
        qualityButton.performClick();
        idle();

        // The dialog is looked up by tag in the activity's framework fragment manager, not the
        // support manager that holds the playback fragment.
        TvPlayerDialogFragment dialog = (TvPlayerDialogFragment) activity.getFragmentManager().findFragmentByTag(TvPlaybackFragment.qualityDialogTag);
        assertNotNull("quality dialog shown", dialog);
        // The dialog's buttons are searched in its window when it has one, otherwise in its own
        // view.
        View dialogRoot = dialog.getDialog() != null ? dialog.getDialog().getWindow().getDecorView() : dialog.getView();
        Button option = findButton(dialogRoot, "720p");
        assertNotNull("720p offered", option);
        option.performClick();
        idle();

        // Exactly one selectQuality call, carrying 720p; the shared GuiState and the button's text
        // hold 720p as well.
        assertEquals(1, player.selected.size());
        assertEquals("720p", player.selected.get(0).getQualityString());
        assertEquals("720p", state.selectedQuality.getQualityString());
        assertEquals("720p", fragment.qualityAction.getQualityText());
        // The dialog is either removed or no longer visible.
        assertTrue(activity.getFragmentManager().findFragmentByTag(TvPlaybackFragment.qualityDialogTag) == null || !dialog.isVisible());
    }

    @Test
    public void midrollMarkersBeforeTheOverlayDoNotBlockTheUiThread() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoInfo info = new VideoInfo();
        info.mediaType = "vod";
        TvPlaybackFragment fragment = new TvPlaybackFragment();
        fragment.setVideoInfo(info);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // A blocked wait is released after 3 s, so the case fails instead of hanging.
        final Thread ui = Thread.currentThread();
        // The watchdog sleeps 3 seconds and then interrupts the test thread.
        Thread release = new Thread(() -> {
            try { Thread.sleep(3000); ui.interrupt(); } catch (InterruptedException e) { }
        });
        release.start();
        long start = System.currentTimeMillis();
        fragment.showMidrollMarkers(Arrays.asList(10, 50));
        // Wakes the watchdog early; its catch swallows the interrupt, so it never interrupts the
        // test thread after the call returned.
        release.interrupt();
        // Clears the test thread's interrupted flag in case the watchdog already fired, so no
        // stale interrupt reaches later code.
        Thread.interrupted();
        // The call must have returned in under 3000 ms.
        assertTrue("UI thread blocked", System.currentTimeMillis() - start < 3000);
    }

    /** Play-live jumps to the live end and resumes there (skipAd resumes), it does not replay from the start. */
    @Test
    public void playLiveSeeksToTheEndAndResumes() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PlayerCommands player = new PlayerCommands();
        // A LiveGui built on an empty GuiState, with null as its third argument.
        LiveGui gui = new LiveGui(activity, new GuiState(), null);
        gui.setGuiEventListener(player);
        gui.findViewById(R.id.video_BottomHud_PlayLive).performClick();
        // The exact list fixes both the order, seek to 100 percent and then skipAd, and that no
        // play or other recorded call happened.
        assertEquals(Arrays.asList("seekToPercent 100", "skipAd"), player.calls);
    }

    private static void idle() {
        // Moves the main looper clock forward one second and runs every task due within it.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    private static Button findButton(View view, CharSequence text) {
        // A Button matches when its text or content description equals the given text; a null text
        // matches nothing.
        if (view instanceof Button && text != null
                && (text.toString().contentEquals(((Button) view).getText()) || text.equals(view.getContentDescription())))
            return (Button) view;
        // Depth-first search over children in order; the first match wins, and null means no match
        // anywhere below.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
