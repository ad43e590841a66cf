/*
 * Hosts full-screen TV playback for one media id and cpid, passed in through start. onCreate
 * finishes at once when the id is missing. Otherwise it hands both values to TvPlayerPresenter,
 * which drives this activity through the PlayerView and MediaListView methods: building the player
 * fragment, filling the see-also lists, and showing toasts and error dialogs. The listeners in
 * this package rewrite mediaId and cpid on channel or material changes, and the back key returns
 * their latest values to the caller. Lifecycle events and remote-control keys go to the presenter
 * and the playback fragment.
 */
package pl.quadetec.ipla.GUI.Activities.Tv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.WindowManager;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.flexigui.FlexiGui;
import pl.prinodex.iplagui.IplaFragmentGui;
import pl.prinodex.iplagui.TvPlaybackFragment;
import pl.prinodex.iplagui.views.guis.tv.Misc.SeeAlsoItem;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class TvPlayerActivity extends AppCompatActivity implements TvPlayerContracts.PlayerView, TvPlayerContracts.MediaListView {
    private static final String TAG = "TvPlayerActivity";

    private static final String MEDIA_ID = "mediaId";
    private static final String CPID = "cpid";
    /**
     * Static, so it outlives any one instance. It is set by setLauncherActivity, then finished and
     * cleared on the next back press from this screen.
     */
    private static Activity launcherActivity;

    String mediaId;
    int cpid;
    MediaDef media;
    IplaFragmentGui fragmentGui;
    TvPlayerPresenter playerPresenter;
    /**
     * Built once per instance and handed to the presenter through getPlayerCallbacks.
     */
    FlexiPlayerPresenter.GuiCallback stateListener = new TvPlayerFragmentCallbacks(this);

    /**
     * Called from PlaybackListener.onPlaybackStart. Each call starts a new thread for
     * ChannelLoadRunnable instead of running it on the caller's thread.
     */
    final void loadNextMedia() {
        new Thread(new ChannelLoadRunnable(this)).start();
    }

    final void loadPreviousMedia() {
        new Thread(new MediaLoadRunnable(this)).start();
    }

    /**
     * Carries the current id and cpid, which may differ from the launch extras after a channel or
     * material change. The keys also differ from the launch extras' keys.
     */
    private Intent buildResultIntent() {
        Intent intent = new Intent();
        intent.putExtra("keyMediaId", mediaId);
        intent.putExtra("keyMediaCpId", cpid);

        return intent;
    }

    /**
     * Uses the real screen size. fragmentGui must already be set, which both fragment builders do
     * before calling this.
     */
    private void resizeFragment() {
        int width = ScreenUtils.getRealWidth(this);
        int height = ScreenUtils.getRealHeight(this);

        this.fragmentGui.setDimensions(width, height);
    }

    @Override
    public void showToast(String message) {
        // Posting to the UI thread lets showToast be called from any thread.
        runOnUiThread(new ToastRunnable(this, message));
    }

    @Override
    public void onBackPressed() {
        DebugLog.verbose(TAG, "onBackPressed");

        // The result is set before super.onBackPressed, which finishes the activity; a result set
        // after that would not reach the caller.
        this.setResult(RESULT_OK, buildResultIntent());
        super.onBackPressed();
        if (launcherActivity != null) {
            launcherActivity.finish();
            launcherActivity = null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // The theme is applied before super.onCreate and setContentView so the layout inflates
        // with it.
        setTheme(R.style.Theme_Leanback);
        super.onCreate(bundle);

        setContentView(R.layout.activity_mediatv);

        // Bind views
        ButterKnife.bind(this);

        // Keep screen alive
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Prepare Media ID and CPID
        this.mediaId = this.getIntent().getStringExtra(MEDIA_ID);
        // Without the extra, cpid is -1, and that value goes to the presenter unchanged.
        this.cpid = this.getIntent().getIntExtra(CPID, -1);

        if (this.mediaId == null) {
            // No Media ID? No television!
            this.finish();
            // Returning here leaves playerPresenter null, which is why onDestroy, onPause and
            // onResume test it.
            return;
        }

        this.playerPresenter = new TvPlayerPresenter(this, this.mediaId, this.cpid);
        this.playerPresenter.init();
    }

    @Override
    protected void onDestroy() {
        DebugLog.verbose(TAG, "onDestroy");
        super.onDestroy();

        if (this.playerPresenter != null) {
            this.playerPresenter.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any failure while handling the held action is printed and swallowed, so the key still
        // reaches super.onKeyDown.
        try {
            TvPlaybackFragment fragment = ((TvPlaybackFragment) getSupportFragmentManager().findFragmentById(R.id.tv_ui));
            if (fragment != null) {
                if (fragment.getActionHeld() != null) {
                    // With an action held, the D-pad centre key triggers that action. Other keys,
                    // and the case with nothing held, just fall through to super.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        fragment.handleHoldAction(fragment.getActionHeld());
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // wire up headset controls

        TvPlaybackFragment fragment = ((TvPlaybackFragment) getSupportFragmentManager().findFragmentById(R.id.tv_ui));

        // Keys are handled on release. BACK is left to super.onKeyUp, which leads to
        // onBackPressed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (fragment != null) {
                    fragment.notifyPlayerPlay();
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                // Media stop finishes directly, so unlike the back key it sets no result and
                // leaves the launcher activity open.
                finish();
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (fragment != null) {
                    fragment.notifyPlayerResume();
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (fragment != null) {
                    fragment.notifyPlayerPause();
                }
                break;

            default:
                // Every other key refreshes the playback fragment's controls when that fragment is
                // present.
                if (fragment != null) {
                    fragment.refreshControls();
                }
                break;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        DebugLog.verbose(TAG, "onPause");
        super.onPause();

        if (this.playerPresenter != null) {
            this.playerPresenter.pause();
        }
    }

    @Override
    protected void onResume() {
        DebugLog.verbose(TAG, "onResume");
        super.onResume();

        if (this.playerPresenter != null) {
            this.playerPresenter.onResume();
        }
    }

    /**
     * Builds and sizes the first player fragment. Later material changes go through
     * recreatePlayerFragment, which replaces the fragment.
     */
    @Override
    public void createPlayerFragment() {
        DebugLog.verbose(TAG, "createPlayerFragment");

        this.fragmentGui = new IplaFragmentGui();
        this.fragmentGui.setOnFragmentListener(new PlaybackListener(this));
        // On a material change the fragment is rebuilt first, then the new id is stored and
        // loaded. cpid keeps its current value, unlike ChannelClickListener, which recomputes it
        // from the media type.
        this.fragmentGui.setOnChangeMaterialListener(
                (mediaId, tagName) -> {
                    this.recreatePlayerFragment();
                    this.mediaId = mediaId;
                    this.playerPresenter.loadMedia(this.mediaId, this.cpid);
                }
        );
        this.resizeFragment();
    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void recreatePlayerFragment() {
        // commit schedules the removal of the current fragment rather than running it at once.
        // This step relies on fragmentGui having been built by createPlayerFragment.
        this.getSupportFragmentManager().beginTransaction()
                .remove(fragmentGui)
                .commit();

        this.fragmentGui = IplaFragmentGui.newInstance(null, null);
        // The rebuilt fragment reports playback events to TvPlaybackListener rather than
        // PlaybackListener.
        this.fragmentGui.setOnFragmentListener(new TvPlaybackListener(this));
        this.fragmentGui.setOnChangeMaterialListener(
                (mediaId, tagName) -> {
                    this.recreatePlayerFragment();
                    this.mediaId = mediaId;
                    this.playerPresenter.loadMedia(this.mediaId, this.cpid);
                }
        );
        this.resizeFragment();
    }

    /**
     * The literal keys match MEDIA_ID and CPID, which onCreate reads. The caller receives the
     * result under requestCode.
     */
    public static void start(String mediaId, int cpid, Activity starting, int requestCode) {
        Intent intent = new Intent(starting, TvPlayerActivity.class);

        intent.putExtra("mediaId", mediaId);
        intent.putExtra("cpid", cpid);

        starting.startActivityForResult(intent, requestCode);
    }

    /**
     * Registers an activity to be finished along with this one on the next back press.
     */
    public static void setLauncherActivity(Activity activity) {
        launcherActivity = activity;
    }

    /**
     * Returns an empty string when mediaDef or its displayed category is null, so the see-also
     * item gets an empty category rather than null. For example, cpid 2 with displayed category X
     * gives X, while cpid 1 whose parent media shows category Y gives Y.
     */
    private String getCategoryName(MediaDef mediaDef) {
        String categoryName = "";

        if (mediaDef != null && mediaDef.getDisplayedCategory() != null) {
            // displayed category name
            categoryName = mediaDef.getDisplayedCategory().toString();
            // for cpid 1 use the displayed category of the parent media, when present

            if (mediaDef.getMediaCpid() == 1) {
                if (mediaDef.getCategory() != null && mediaDef.getCategory().getMediaDef() != null && mediaDef.getCategory().getMediaDef().getDisplayedCategory() != null) {
                    categoryName = mediaDef.getCategory().getMediaDef().getDisplayedCategory().toString();
                }
            }
        }

        return categoryName;
    }

    @Override
    public void showPlayerErrorDialog(String message) {
        DebugLog.verbose(TAG, "showPlayerErrorDialog");
        // A null message falls back to the unknown-error string. The text is shown on the UI thread
        // as a dialog with OK and retry.
        String errorText = message != null ? message : IplaProcess.getInstance().getString(R.string.unknown_error);
        runOnUiThread(new ErrorDialogRunnable(this, errorText));
    }

    @Override
    public void showMediaLists(List<MediaDef> related, List<MediaDef> other) {
        // related must be non-null, while a null other just gives an empty second list. Both lists
        // keep only entries whose isAvailable returns false and that have a title. Their images
        // are scaled to 313 by 176.
        ArrayList<SeeAlsoItem> seeAlsoItems = new ArrayList<>();
        String programItemTitle = null;

        for (MediaDef smd : related) {
            if (!smd.isAvailable() && smd.getTitle() != null) {
                SeeAlsoItem item = new SeeAlsoItem(
                        smd.mediaId,
                        smd.mediaType,
                        smd.getTitle(),
                        smd.getDisplayedPrice() != null ? smd.getDisplayedPrice().toString() : null,
                        smd.getScaledImageUrl(313, 176, smd.isPremium(), false),
                        this.getCategoryName(smd),
                        smd.getDisplayedProgramItem(),
                        0.0
                );

                seeAlsoItems.add(item);

                // programItemTitle comes from the related entry whose id equals the current
                // mediaId, ignoring case. With several matches the last one wins; with none it
                // stays null.
                if (this.mediaId.equalsIgnoreCase(smd.mediaId)) {
                    programItemTitle = smd.getDisplayedProgramItem();
                }
            }
        }

        ArrayList<SeeAlsoItem> otherItems = new ArrayList<>();
        if (other != null) {
            for (MediaDef smd : other) {
                if (!smd.isAvailable() && smd.getTitle() != null) {
                    SeeAlsoItem item = new SeeAlsoItem(
                            smd.mediaId,
                            smd.mediaType,
                            smd.getTitle(),
                            smd.getDisplayedPrice() != null ? smd.getDisplayedPrice().toString() : null,
                            smd.getScaledImageUrl(313, 176, smd.isPremium(), false),
                            this.getCategoryName(smd),
                            smd.getDisplayedProgramItem(),
                            0.0
                    );

                    otherItems.add(item);
                }
            }
        }

        // When no TvPlaybackFragment sits in tv_ui, the built lists are discarded.
        TvPlaybackFragment tvFragment = (TvPlaybackFragment) this.getSupportFragmentManager().findFragmentById(R.id.tv_ui);
        if (tvFragment != null) {
            tvFragment.setSeeAlsoItems(seeAlsoItems, otherItems);
            tvFragment.setCurrentProgramForChannel(programItemTitle);
        }
    }

    @Override
    public void showPlayer() {

    }

    @Override
    public FlexiGui getPlayerGui() {
        // This is null until createPlayerFragment builds the first fragment.
        return this.fragmentGui;
    }

    @Override
    public MediaDef getCurrentMedia() {
        return media;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public FlexiPlayerPresenter.GuiCallback getPlayerCallbacks() {
        return stateListener;
    }

}
