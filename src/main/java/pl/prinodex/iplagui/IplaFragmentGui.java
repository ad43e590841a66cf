/*
 * Hosts the video SurfaceView and swaps one control overlay (an AbstractGui subclass) in and out
 * of guiHolder, picking it from the playback kind (live, VOD, advert), the device kind (TV via
 * UiModeManager, tablet, phone), the stored orientation and the static fullScreen flag. Callers
 * feed it size, config, orientation and flags. setFlags posts a task to the main looper, while
 * size changes run selectProperView, which goes through switchGui and switchGuiImpl to replaceGui.
 * replaceGui builds the new overlay from the old overlay's GuiState, or from guiConfig when there
 * is none. Sizes come from playerWidth/playerHeight fitted to the current aspect, and the surface
 * listener is told about surface size and each new overlay. guiType, currentGui, guiLocked and
 * completed are shared by these paths: hide sets guiLocked, unlockGui clears it, and completed
 * stops further overlay switching.
 */
package pl.prinodex.iplagui;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.List;

import pl.prinodex.commonutils.Device;
import pl.prinodex.commonutils.Log;
import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.flexidataadapter.media.uiobjects.GuiDef;
import pl.prinodex.flexigui.FlexiGui;
import pl.prinodex.flexigui.FlexiGuiSurfaceListener;
import pl.prinodex.flexigui.utils.ASPECT;
import pl.prinodex.flexigui.utils.GuiConfig;
import pl.prinodex.flexigui.utils.GuiUpdateCallback;
import pl.prinodex.flexigui.views.SwirlyView;
import pl.prinodex.iplagui.components.BufferView;
import pl.prinodex.iplagui.components.RePlayView;
import pl.prinodex.iplagui.views.guis.AbstractGui;
import pl.prinodex.iplagui.views.guis.AdvertGui;
import pl.prinodex.iplagui.views.guis.AdvertGuiMini;
import pl.prinodex.iplagui.views.guis.AdvertTVGui;
import pl.prinodex.iplagui.views.guis.GuiState;
import pl.prinodex.iplagui.views.guis.LiveGui;
import pl.prinodex.iplagui.views.guis.LiveGuiMini;
import pl.prinodex.iplagui.views.guis.LiveGuiTablet;
import pl.prinodex.iplagui.views.guis.MainVideoTVGui;
import pl.prinodex.iplagui.views.guis.VodGui;
import pl.prinodex.iplagui.views.guis.VodGuiMini;
import pl.prinodex.iplagui.views.guis.VodGuiTablet;
import pl.prinodex.iplagui.views.guis.tv.SeeAlso.OnPlaybackFragmentListener;

/**
 * A simple {@link Fragment} subclass.
 */
public class IplaFragmentGui extends Fragment implements FlexiGui, CustomModule.CustomEventListener {

    private static final String LOG_TAG = "IplaFragmentGui";

    /**
     * Root layout, resized to playerWidth x playerHeight by selectProperView on both of its
     * branches.
     */
    private RelativeLayout mainLayout;
    /**
     * Container for the SurfaceView created in bindViews; it also receives the player touch
     * listener.
     */
    RelativeLayout surfaceContainer;
    /**
     * Holds only the current overlay: replaceGui empties it before adding the new one. Once
     * release sets it to null, replaceGui does nothing.
     */
    FrameLayout guiHolder;

    /**
     * Receives surface attach, surface creation, surface size changes and each newly built
     * overlay; replaceGui calls it without a null check, so it must be set before an overlay is
     * built.
     */
    FlexiGuiSurfaceListener surfaceListener;

    /**
     * Bundle keys under which newInstance stores the image URL and the GUI type.
     */
    private static final String ARG_IMAGE = "imageUrl";
    private static final String ARG_GUI = "gui";


    /**
     * Each value maps to exactly one overlay class in replaceGui, except that VOD_TV and LIVE_TV
     * both build MainVideoTVGui, told apart by its boolean live argument.
     */
    public enum GUI {VOD, LIVE, ADVERT, VOD_MINI, LIVE_MINI, ADVERT_MINI, VOD_TABLET, LIVE_TABLET, VOD_TV, LIVE_TV, ADVERT_TV }

    /**
     * True between hide and unlockGui; while set, replaceGui creates new overlays with visibility
     * GONE so a swap does not reveal them.
     */
    boolean guiLocked = false;
    /**
     * Set by showCompleted; once true, selectProperView only resizes the layouts and no longer
     * switches overlays, resizes the surface or notifies the surface listener.
     */
    boolean completed = false;
    /**
     * When set, setSurfaceListener hands surfaceView to the newly set listener right away and
     * clears the flag, so an attach that happened before any listener existed is still delivered.
     */
    boolean surfaceAttachPending = false;
    private GuiConfig guiConfig;
    /**
     * Compared only with Configuration.ORIENTATION_LANDSCAPE in switchGuiImpl; it comes from
     * setOrientation, not from the current configuration.
     */
    private int orientation;
    /**
     * Taken from a GuiState by applyState or passed to applyAspect; when null, calculatePlayerSize
     * returns the stored size unfitted.
     */
    ASPECT aspect;
    /**
     * Raw box given to setDimensions; calculatePlayerSize fits the aspect inside it.
     */
    private int playerWidth;
    private int playerHeight;
    /**
     * Type of the overlay currently built; null after clear, which makes the next switchGui go
     * through guiConfig and the next replaceGui always rebuild.
     */
    private GUI guiType;

    AbstractGui currentGui;

    private OnPlaybackFragmentListener playbackListener;

    CustomModule.ExternalEventListener externalListener;

    /**
     * Static, so it is shared by every instance; on tablets it chooses the full-size variants over
     * the MINI ones.
     */
    static boolean fullScreen;
    /**
     * On TV VOD and advert overlays, show() loads this material through changeMaterialListener
     * instead of finishing the activity.
     */
    GuiDef nextMaterial;

    RelativeLayout modulesLayout;
    RelativeLayout subtitlesLayout;
    SwirlyView swirlyView;

    SurfaceView surfaceView;

    BufferView bufferView;

    public IplaFragmentGui() {
        // Required empty public constructor
    }

    /**
     * Returns the stored box without aspect fitting; switchGuiImpl sizes the overlay with it,
     * while replaceGui uses the fitted size from calculatePlayerSize.
     */
    final int[] getDimensions() {

        try {
            return new int[]{
                    playerWidth,
                    playerHeight
            };
        } catch (Exception e) {
            e.printStackTrace();

            return new int[]{
                playerWidth,
                playerHeight
            };
        }
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment IplaFragmentGui.
     */
    public static IplaFragmentGui newInstance(GUI gui, String imageUrl) {

        IplaFragmentGui fragment = new IplaFragmentGui();

        Bundle args = new Bundle();
        args.putSerializable(ARG_GUI, gui);
        args.putString(ARG_IMAGE, imageUrl);

        fragment.setArguments(args);

        return fragment;
    }


    /**
     * Lets FlexiGui callers attach this object as a Fragment.
     */
    @Override
    public Fragment getFragment() {
        return this;
    }


    /**
     * Fits the aspect into the playerWidth x playerHeight box and returns {width, height}, or {0,
     * 0} when detached or on an exception. Aspects other than the three handled cases return the
     * box unchanged.
     */
    private int[] calculatePlayerSize() {

        int maxHeight;
        int resValue = 0;

        int[] res = new int[2];

        try {
            Log.debug(LOG_TAG, "getPlayerSize");
            Activity activity = getActivity();
            // No activity or window manager means the fragment is not attached, so a zero size is
            // returned.
            if (activity == null || activity.getWindowManager() == null) {
                return new int[]{0, 0};
            }
            int defaultWidth = (playerWidth);
            int defaultHeight = (playerHeight);

            if (aspect != null) {

                switch (aspect) {

                    // A18X9 falls through and shares the A16X9 fitting.
                    case A18X9:

                    case A16X9:

                        // Height the full width would need; with getX() 16 and getY() 9, a width
                        // of 1920 needs 1920*9/16 = 1080.
                        resValue = defaultWidth * aspect.getY() / aspect.getX();
                        maxHeight = defaultHeight;

                        // Too tall for the box: clamp the height and derive the width from it. For
                        // a 1920x1000 box, 1080 > 1000, so the result is 1000 high and 1000*16/9 =
                        // 1777 wide, since integer division truncates.
                        if (resValue > maxHeight) {

                            resValue = maxHeight;
                            defaultWidth = (maxHeight * aspect.getX()) / aspect.getY();
                            defaultHeight = resValue;
                        } else {

                            defaultHeight = resValue;
                        }

                        break;
                    case A4X3:

                        // A wide box derives the width from the height; with getX() 4 and getY()
                        // 3, 1920x1080 becomes 1440x1080. A tall box derives the height from the
                        // width instead, so 600x800 becomes 600x450.
                        if (defaultWidth > defaultHeight) {

                            defaultWidth = (defaultHeight * aspect.getX()) / aspect.getY();
                        } else {
                            resValue = defaultWidth * aspect.getY() / aspect.getX();
                            defaultHeight = resValue;
                        }

                        break;
                }
            }

            Log.debug(LOG_TAG, "getPlayerSize - return w: " + defaultWidth + " h: " + defaultHeight);
            res[0] = defaultWidth;
            res[1] = defaultHeight;
            return res;
        } catch (Exception e) {

            e.printStackTrace();
        }

        return new int[]{0, 0};

    }


    /**
     * Needs swirlyView to be bound already, so onCreateView calls it only after bindViews.
     */
    private void addBufferView() {
        bufferView = new BufferView(getContext());
        swirlyView.setContentView(bufferView);
    }


    RePlayView rePlayView;

    /**
     * Reports a material change with no id and byUserRequest false, then on the UI thread finishes
     * the activity if there is one and runs show().
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            changeMaterialListener.onMaterialChange(null, false);

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    show();
                }
            });

        }
    };

    /**
     * Maps guiType to the playback kind reported in getState. LIVE_TV has no case here, so it
     * yields null, like a null guiType.
     */
    private CustomModule.PLAYBACK_STATE getPlaybackState() {
        if (guiType == null) {
            return null;
        }

        switch (guiType) {

            case VOD_TV:

            case VOD_MINI:

            case VOD_TABLET:

            case VOD:
                return CustomModule.PLAYBACK_STATE.VOD;

            case ADVERT_TV:

            case ADVERT_MINI:

            case ADVERT:
                return CustomModule.PLAYBACK_STATE.ADVERT;

            case LIVE_MINI:

            case LIVE_TABLET:

            case LIVE:
                return CustomModule.PLAYBACK_STATE.LIVE;
        }
        return null;
    }

    /**
     * completed is set before the replay task is posted, so any selectProperView call that runs
     * first already stops switching overlays.
     */
    private void showCompleted() {
        completed = true;
        new Handler(Looper.getMainLooper()).post(new ShowReplayViewTask(this));
    }


    /**
     * Used when there is no previous overlay; it reads guiConfig, so configure must have been
     * called before the first overlay is built.
     */
    private GuiState createGuiState() {
        GuiState guiState = new GuiState();
        guiState.setStartConfig(guiConfig);
        guiState.selectedAspect = guiConfig.getAspect();
        return guiState;
    }


    /**
     * Reverses hide: clears the lock, shows the surface and the overlay, and reports the surface
     * as created. surfaceView and currentGui must already exist.
     */
    final void unlockGui() {
        guiLocked = false;
        surfaceView.setVisibility(View.VISIBLE);
        currentGui.setVisibility(View.VISIBLE);
        if (surfaceListener != null) {
            surfaceListener.onSurfaceCreated();
        }
    }


    /**
     * FULL for every non-MINI type that has a case; the three MINI types give MINI. LIVE_TV has no
     * case and yields null.
     */
    private CustomModule.VIEW_STATE getViewState() {
        if (guiType == null) {
            return null;
        }

        switch (guiType) {

            case VOD_TV:

            case ADVERT_TV:

            case LIVE:

            case LIVE_TABLET:

            case VOD:

            case VOD_TABLET:

            case ADVERT:

                return CustomModule.VIEW_STATE.FULL;

            case LIVE_MINI:

            case VOD_MINI:

            case ADVERT_MINI:

                return CustomModule.VIEW_STATE.MINI;

        }
        return null;
    }


    /**
     * Nulling guiHolder turns later replaceGui calls into no-ops, and nulling currentGui makes the
     * null-checked overlay methods do nothing.
     */
    @Override
    public void release() {
        Log.debug(LOG_TAG, "release");

        if (currentGui != null) {
            currentGui.release();
        }
        currentGui = null;
        swirlyView = null;
        guiHolder = null;

    }

    /**
     * Order matters: bindViews creates surfaceView and swirlyView, which addBufferView and the
     * callback registration then use. The final selectProperView makes the first overlay choice.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Log.debug(LOG_TAG, "onCreateView");
        View fragmentView = inflater.inflate(R.layout.fragment_ipla_gui, container, false);
        bindViews(fragmentView);
        addBufferView();
        surfaceView.getHolder().addCallback(surfaceCallback);
        surfaceContainer.setOnTouchListener(touchListener);

        // With completed still false, this calls switchGui(false); if guiType is null, that goes
        // through guiConfig when it has been set.
        selectProperView(false, false);
        Log.debug(LOG_TAG, "onCreateView - finish");
        return fragmentView;
    }

    /**
     * The window size changes, so the overlay and the layout sizes are chosen again.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);

        selectProperView(false, false);
    }

    @Override
    public void setExternalEventListener(CustomModule.ExternalEventListener listener) {
        this.externalListener = listener;
    }

    /**
     * Only stores the flag and forwards it to the replay view; the overlay changes only on the
     * next switch.
     */
    public void setFullScreenMode(boolean fullScreenMode) {
        fullScreen = fullScreenMode;
        if (rePlayView != null) {
            rePlayView.setFullScreenMode(fullScreen);
        }
    }

    /**
     * Stored for show() on TV and forwarded to the replay view if it exists.
     */
    public void setNextMaterial(GuiDef materialItemDef) {
        nextMaterial = materialItemDef;
        if (rePlayView != null) {
            rePlayView.setNextMaterial(materialItemDef);
        }
    }

    public void setOnChangeMaterialListener(OnChangeMaterialListener listener) {
        changeMaterialListener = listener;
    }

    /**
     * byUserRequest is true when show() loads the next material on TV, and false from
     * clickListener, which passes a null id.
     */
    public interface OnChangeMaterialListener {
        void onMaterialChange(String materialId, boolean byUserRequest);
    }

    OnChangeMaterialListener changeMaterialListener;

    public void setOnFragmentListener(OnPlaybackFragmentListener listener) {
        playbackListener = listener;
    }

    /**
     * Only stored; it takes effect at the next switchGuiImpl.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Kept so the replay view can be given the list, and forwarded at once if that view already
     * exists.
     */
    List<GuiDef> recommendationMaterials;

    public void setRecommendationMaterials(List<GuiDef> recommendationMaterials) {
        this.recommendationMaterials = recommendationMaterials;
        if (rePlayView != null) {
            rePlayView.setRelatedMaterials(recommendationMaterials);
        }

    }

    /**
     * Delivers a surface attach that was recorded before any listener was set.
     */
    @Override
    public void setSurfaceListener(FlexiGuiSurfaceListener surfaceListener) {
        Log.debug(LOG_TAG, "setSurfaceListener");

        this.surfaceListener = surfaceListener;

        if (surfaceAttachPending) {

            surfaceAttachPending = false;
            this.surfaceListener.onSurfaceAttached(surfaceView);
        }
    }


    /**
     * The SurfaceView is created here in code and added to surfaceContainer, rather than inflated
     * from the layout.
     */
    private void bindViews(View view) {

        Log.debug(LOG_TAG, "setViews");
        surfaceContainer = (RelativeLayout) view.findViewById(R.id.gui_surface);
        guiHolder = (FrameLayout) view.findViewById(R.id.gui_holder);
        modulesLayout = (RelativeLayout) view.findViewById(R.id.gui_modules);
        subtitlesLayout = (RelativeLayout) view.findViewById(R.id.gui_subtitles);
        swirlyView = (SwirlyView) view.findViewById(R.id.gui_swirly);
        mainLayout = (RelativeLayout) view.findViewById(R.id.gui_main_layout);
        surfaceView = new SurfaceView(getActivity());
        surfaceContainer.addView(surfaceView);

    }

    /**
     * The lock is set only when an overlay and an activity exist; the views are then hidden on the
     * UI thread by HideViewsTask.
     */
    @Override
    public void hide() {
        Log.debug(LOG_TAG, "lockGuiForSwirly");
        if (currentGui != null) {
            if (getActivity() != null) {
                guiLocked = true;
                getActivity().runOnUiThread(new HideViewsTask(this));
            }
        }
    }

    @Override
    public CustomModule.State getState() {
        CustomModule.State state = new CustomModule.State();
        state.playbackState = getPlaybackState();
        state.viewState = getViewState();
        return state;
    }


    /**
     * Runs HideControlsTask on the main looper, so it may be called from any thread.
     */
    public void postUiUpdate() {
        new Handler(Looper.getMainLooper()).post(new HideControlsTask(this));
    }

    /**
     * Stops the overlay's auto-hide countdown; resumeGui restarts it.
     */
    public void pauseGui() {
        if (currentGui != null) {
            currentGui.cancelHide();
        }
    }

    public void resumeGui() {
        if (currentGui != null) {
            currentGui.restartHideTimer();
        }
    }


    /**
     * Applies only on tablets with a VOD_MINI or VOD_TABLET overlay, and re-pushes the overlay's
     * own stored ad positions into it. Every missing piece (activity, state, positions, type)
     * makes it return silently.
     */
    public void refreshMidrolls() {
        Log.debug(LOG_TAG, "refreshMidrolls");
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        if (!Device.isTablet(getActivity())) {
            return;
        }
        if (currentGui == null || currentGui.getState() == null) {
            return;
        }
        if (currentGui.getState().adPositions == null) {
            return;
        }
        if (guiType == null) {
            return;
        }

        switch (guiType) {

            case VOD_MINI:

            case VOD_TABLET:
                currentGui.setAdPositions(currentGui.getState().adPositions);
        }

    }


    /**
     * Handles playback completion. TV VOD and advert overlays move on to nextMaterial, or finish
     * the activity when there is none. Live types do nothing, and the rest show the replay view.
     * guiType must be set, because a switch on a null enum throws NullPointerException.
     */
    @Override
    public void show() {
        Log.debug(LOG_TAG, "playingCompleted");

        switch (guiType) {

            case VOD_TV:
            case ADVERT_TV:

                if (nextMaterial != null) {
                    changeMaterialListener.onMaterialChange(nextMaterial.getMediaId(), true);
                } else {
                    Activity a = getActivity();
                    if (a != null) {
                        a.finish();

                    }
                }
                break;
            case LIVE_TV:
            case LIVE_MINI:
            case LIVE_TABLET:
            case LIVE:
                break;
            default:
                showCompleted();
                break;
        }
    }


    /**
     * Routes a touch event into the current overlay; without an overlay the event is dropped.
     */
    public void forwardMotionEvent(MotionEvent ev) {
        if (currentGui != null) {
            currentGui.dispatchSandboxTouch(ev);
        }
    }


    /**
     * Passed to the constructor of every overlay that replaceGui builds.
     */
    private GuiUpdateCallback guiUpdateCallback = new IplaGuiUpdateCallback(this);

    /**
     * Only resets the type; the next switchGui then rebuilds from guiConfig, and replaceGui will
     * not skip.
     */
    @Override
    public void clear() {
        guiType = null;
    }

    /**
     * The switch runs later on the main looper, so it may be called from any thread.
     */
    @Override
    public void setFlags(boolean live, boolean commercial) {
        new Handler(Looper.getMainLooper()).post(new SwitchGuiTask(this, live, commercial));
    }

    /**
     * Stored for createGuiState and for switchGui when guiType is null.
     */
    @Override
    public void configure(GuiConfig config) {
        guiConfig = config;
    }

    /**
     * Removal is posted to the main looper as a RemoveViewTask.
     */
    @Override
    public void onViewDetached(View view) {
        Log.debug(LOG_TAG, "removeCustomView");
        new Handler(Looper.getMainLooper()).post(new RemoveViewTask(this, view));
    }


    /**
     * With no overlay yet, the size is only stored; with one, its stored state sizes are updated
     * and the overlay and layouts are reselected.
     */
    public void setDimensions(int width, int height) {
        Log.debug(LOG_TAG, "setDimensions w: " + width + " h: " + height);
        playerWidth = width;
        playerHeight = height;

        if (currentGui != null) {
            currentGui.setDimensions(width, height);
            if (currentGui.getState() != null) {
                currentGui.getState().sizes = new int[]{width, height};
            }
            selectProperView(false, false);


        }
    }


    /**
     * Assumes an overlay exists; currentGui is dereferenced without a check.
     */
    @Override
    public void onSettingChanged(CustomModule.SettingItem item) {
        currentGui.removeSetting(item);
    }

    /**
     * The full-screen flag is passed as setFlags' live argument, and the controls flag as its
     * commercial argument.
     */
    private void applyGuiConfig(GuiConfig guiConfig) {
        boolean controlsEnabled = guiConfig.isFullScreenEnabled();
        boolean mediaControlsEnabled = guiConfig.areControlsEnabled();

        setFlags(controlsEnabled, mediaControlsEnabled);
    }


    /**
     * Centres the surface in its container at the given size; before bindViews, surfaceView is
     * null and nothing happens.
     */
    private void setSurfaceSize(int width, int height) {

        Log.debug(LOG_TAG, "setSurfaceSize - width: " + width + " height: " + height);


        if (surfaceView != null) {

            RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(width, height);
            par.leftMargin = 0;
            par.topMargin = 0;
            par.addRule(RelativeLayout.CENTER_IN_PARENT);

            try {
                surfaceView.setLayoutParams(par);
            } catch (Exception e) {
                Log.error(LOG_TAG, "setSurfaceSize - exception");
                e.printStackTrace();
            }
        }

    }

    /**
     * Addition is posted to the main looper as an AddViewTask.
     */
    @Override
    public void onViewAttached(View view) {
        Log.debug(LOG_TAG, "addCustomView");
        new Handler(Looper.getMainLooper()).post(new AddViewTask(this, view));
    }

    @Override
    public void onSettingClicked(CustomModule.SettingItem item) {

        currentGui.addSetting(item);
    }

    /**
     * Hands the module whatever listener setExternalEventListener stored, which is null if none
     * was set.
     */
    @Override
    public void onModuleReady(CustomModule module) {
        module.setExternalListener(externalListener);
    }

    private SurfaceHolder.Callback surfaceCallback = new SurfaceStateCallback(this);


    /**
     * Chooses the overlay type and replaces it, or rebuilds it when forceReplace is set.
     * Commercial wins over live. TV picks by content kind alone; tablets pick by fullScreen;
     * phones pick by orientation. For example, a portrait phone playing live gives LIVE_MINI, and
     * a non-fullscreen tablet playing VOD gives VOD_MINI.
     */
    final void switchGuiImpl(final boolean live, final boolean commercial, final boolean forceReplace) {
        Log.debug(LOG_TAG, "switchGuiImpl");
        try {


            // Without an attached, non-finishing activity no overlay is chosen, but an existing
            // overlay is still resized below.
            if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
                boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
                boolean tablet = Device.isTablet(getActivity());

                boolean isTv = getActivity() != null
                        && ((UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType()
                        == Configuration.UI_MODE_TYPE_TELEVISION;


                if (isTv) {

                    Log.debug(LOG_TAG, "switchGuiImpl - isTv: true");

                    // On TV the overlay is resized and the method returns early, skipping the
                    // shared resize at the end.
                    if (commercial) {
                        replaceGui(GUI.ADVERT_TV, forceReplace);
                        Log.debug(LOG_TAG, "switchGuiImpl - ad gui");
                    } else {
                        if (live) {
                            replaceGui(GUI.LIVE_TV, forceReplace);
                            Log.debug(LOG_TAG, "switchGuiImpl - live gui");
                        } else {
                            replaceGui(GUI.VOD_TV, forceReplace);
                            Log.debug(LOG_TAG, "switchGuiImpl - vod gui");

                        }
                    }

                    currentGui.setLayoutParams(new FrameLayout.LayoutParams(getDimensions()[0], getDimensions()[1]));

                    Log.debug(LOG_TAG, "switchGuiImpl - return");
                    return;
                }

                // non tv code

                Log.debug(LOG_TAG, "switchGuiImpl - isTv: false");

                // Tablets choose between the full and MINI variants by the static fullScreen flag,
                // phones by landscape orientation.
                if (commercial) {
                    if (tablet) {
                        if (fullScreen) {
                            replaceGui(GUI.ADVERT, forceReplace);
                        } else {
                            replaceGui(GUI.ADVERT_MINI, forceReplace);

                        }
                    } else {

                        if (landscape) {
                            replaceGui(GUI.ADVERT, forceReplace);
                        } else {
                            replaceGui(GUI.ADVERT_MINI, forceReplace);

                        }
                    }
                } else {
                    if (live) {
                        if (tablet) {
                            if (fullScreen) {

                                replaceGui(GUI.LIVE_TABLET, forceReplace);
                            } else {

                                replaceGui(GUI.LIVE_MINI, forceReplace);

                            }
                        } else {

                            if (landscape) {
                                replaceGui(GUI.LIVE, forceReplace);
                            } else {
                                replaceGui(GUI.LIVE_MINI, forceReplace);

                            }
                        }

                    } else {
                        if (tablet) {
                            if (fullScreen) {

                                replaceGui(GUI.VOD_TABLET, forceReplace);
                            } else {

                                replaceGui(GUI.VOD_MINI, forceReplace);

                            }
                        } else {

                            if (landscape) {
                                replaceGui(GUI.VOD, forceReplace);
                            } else {
                                replaceGui(GUI.VOD_MINI, forceReplace);

                            }
                        }

                    }
                }
            }

            if (currentGui != null) {

                currentGui.setLayoutParams(new FrameLayout.LayoutParams(getDimensions()[0], getDimensions()[1]));
            }

            Log.debug(LOG_TAG, "switchGuiImpl - return");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The live argument is not read; isAd is passed to switchGui as its forceReplace flag.
     */
    void selectProperView(boolean live, final boolean isAd) {
        Log.debug(LOG_TAG, "selectProperView");
        // After completion only the layouts are resized, so the replay view keeps its place.
        if (completed) {
            if (mainLayout != null) {
                mainLayout.setLayoutParams(new FrameLayout.LayoutParams(playerWidth, playerHeight));
            }
            if (guiHolder != null) {
                guiHolder.setLayoutParams(new RelativeLayout.LayoutParams(playerWidth, playerHeight));
            }
            return;
        } else {

            switchGui(isAd);
            if (mainLayout != null) {
                mainLayout.setLayoutParams(new FrameLayout.LayoutParams(playerWidth, playerHeight));
            }
            if (guiHolder != null) {
                guiHolder.setLayoutParams(new RelativeLayout.LayoutParams(playerWidth, playerHeight));
            }
            // Re-applies the current aspect so the surface is resized to the new box before the
            // listener hears of the new size.
            applyAspect(aspect);
            if (surfaceListener != null) {
                surfaceListener.onSurfaceSizeChanged(playerWidth, playerHeight);
            }

        }

    }


    /**
     * Only the aspect is taken from the state; calculatePlayerSize depends on it.
     */
    private void applyState(GuiState guiState) {
        aspect = guiState.selectedAspect;
    }

    /**
     * Builds the overlay for newType from the previous overlay's state and installs it in
     * guiHolder.
     */
    private void replaceGui( GUI newType, boolean forceReplace) {


        // Skips only when a type is already set, it equals newType and nothing forces a rebuild;
        // for example, asking for VOD while on VOD does nothing unless forceReplace is set.
        if (!(forceReplace || guiType == null || newType != guiType)) {

            return;
        }

        if (guiHolder != null) {

            guiType = newType;

            GuiState oldGuiState = null;

            AbstractGui oldGui = currentGui;

            if (oldGui != null) {
                oldGuiState = oldGui.getState();
            } else {
                oldGuiState = createGuiState();
            }

            // Must come before calculatePlayerSize so the sizes use the aspect carried in the old
            // state.
            applyState(oldGuiState);

            oldGuiState.sizes = calculatePlayerSize();

            // guiHolder holds only the current overlay, so it is emptied before the new one is
            // added.
            guiHolder.removeAllViews();

            if (oldGui != null) {
                // Stops the removed overlay's hide timer.
                oldGui.stopHideTimer();
            }


            if (getActivity() == null) {
                Log.error(LOG_TAG, "replaceGui - activity is null!!!");
            }
            switch (guiType) {

                case VOD_TV:

                    currentGui = new MainVideoTVGui(getActivity(), oldGuiState, guiUpdateCallback, false, playbackListener);
                    break;

                case ADVERT_TV:

                    currentGui = new AdvertTVGui(getActivity(), oldGuiState, guiUpdateCallback);
                    break;

                case LIVE_TV:

                    currentGui = new MainVideoTVGui(getActivity(), oldGuiState, guiUpdateCallback, true, playbackListener);
                    break;

                case LIVE:
                    currentGui = new LiveGui(getActivity(), oldGuiState, guiUpdateCallback);
                    break;

                case LIVE_MINI:
                    currentGui = new LiveGuiMini(getActivity(), oldGuiState, guiUpdateCallback);
                    break;

                case LIVE_TABLET:
                    currentGui = new LiveGuiTablet(getActivity(), oldGuiState, guiUpdateCallback);
                    break;

                case VOD:
                    currentGui = new VodGui(getActivity(), oldGuiState, guiUpdateCallback);
                    break;

                case VOD_TABLET:
                    currentGui = new VodGuiTablet(getActivity(), oldGuiState, guiUpdateCallback);
                    break;

                // Carries the play icon visibility over from a mini advert overlay; from any other
                // previous overlay the icon starts hidden. The ADVERT_MINI case does the same in
                // the other direction.
                case ADVERT:

                    boolean showAd = false;
                    if (oldGui != null && oldGui instanceof AdvertGuiMini) {
                        showAd = ((AdvertGuiMini) oldGui).isPlayIconShown();
                    }

                    currentGui = new AdvertGui(getActivity(), oldGuiState, guiUpdateCallback);
                    ((AdvertGui) currentGui).setPlayIconVisible(showAd);
                    break;

                case VOD_MINI:
                    currentGui = new VodGuiMini(getActivity(), oldGuiState, guiUpdateCallback);
                    break;
                case ADVERT_MINI:
                    boolean playIconShown = false;
                    if (oldGui != null && oldGui instanceof AdvertGui) {
                        playIconShown = ((AdvertGui) oldGui).isPlayIconShown();
                    }
                    currentGui = new AdvertGuiMini(getActivity(), oldGuiState, guiUpdateCallback);

                    ((AdvertGuiMini) currentGui).setPlayIconVisible(playIconShown);
                    break;


            }

            // Each new overlay is handed to the surface listener so it can be attached to player
            // events.
            guiHolder.addView(currentGui);
            surfaceListener.onPlayerEventsAttached(currentGui);

            currentGui.setLayoutParams(new FrameLayout.LayoutParams(calculatePlayerSize()[0], calculatePlayerSize()[1]));
            // While hide is in effect, a newly built overlay stays invisible until unlockGui.
            if (guiLocked) {

                currentGui.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Stores the aspect and resizes the surface to the fitted size.
     */
    void applyAspect(ASPECT a) {
        aspect = a;

        setSurfaceSize(calculatePlayerSize()[0], calculatePlayerSize()[1]);


    }


    /**
     * With a type set, live and advert are re-derived from it and the choice is redone. Without a
     * type, guiConfig starts the choice through setFlags; if there is also no config, nothing
     * happens.
     */
    public void switchGui(final boolean forceReplace) {
        Log.debug(LOG_TAG, "switchGui - force: " + forceReplace);

        if (guiType != null) {

            boolean live = guiType == GUI.LIVE || guiType == GUI.LIVE_MINI || guiType == GUI.LIVE_TABLET || guiType == GUI.LIVE_TV;
            boolean isAd = guiType == GUI.ADVERT || guiType == GUI.ADVERT_MINI || guiType == GUI.ADVERT_TV;
            switchGuiImpl(live, isAd, forceReplace);
            return;
        } else {

            if (guiConfig != null) {
                applyGuiConfig(guiConfig);
            }
        }

    }


    /**
     * Handles touches on surfaceContainer, where onCreateView installs it.
     */
    private View.OnTouchListener touchListener = new PlayerTouchListener(this);
}
