/*
 * Hosts one media content screen. The static launchers pack a content loader and configuration
 * into intent extras, and onCreate turns those extras back into either a grid fragment or a
 * section fragment, plus a title bar. All launchers go through startContentActivity, which adds
 * the fragment type and the two view ids used for navigation events. It starts the activity for a
 * result only when the request code is not -1. The content fragment receives the same extras
 * bundle, so it sees every key the launcher wrote, and a navigation event is sent only on a fresh
 * start, not after state restoration.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.GUI.Common.BaseActivity;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentErrorHandlingConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentFragmentConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaGridConfiguration;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaGridEditConfigurations;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGridFragment;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.section.MediaSectionFragment;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.ContentLoader;
import pl.quadetec.ipla.R;

public class MediaContentActivity extends BaseActivity {

    private final String TAG = MediaContentActivity.class.getSimpleName();
    /**
     * Extras key holding TYPE_GRID or TYPE_LIST; createContentFragment reads it with -1 as the
     * default, which matches neither type.
     */
    private static final String FRAGMENT_TYPE_KEY = "contentFragmentType";
    private static final int TYPE_GRID = 0;
    private static final int TYPE_LIST = 1;
    private BaseMediaContentFragment contentFragment;
    private SimpleTitleBarFragment titleBarFragment;

    /**
     * Grid launcher whose resultCode argument is passed on as the request code, so -1 starts the
     * screen without expecting a result.
     */
    public static void openMediaGrid(Activity activity, @NonNull ContentLoader contentLoader, @NonNull MediaGridConfiguration configuration, MediaGridEditConfigurations.EDIT_CONFIGURATION myChoicesEdit, MediaContentErrorHandlingConfiguration navigationConfiguration, int resultCode, int source, int current) {
        startContentActivity(TYPE_GRID, activity, contentLoader, configuration, myChoicesEdit, navigationConfiguration, resultCode, source, current);
    }

    /**
     * Behaves exactly like openMediaGrid under different parameter names; every argument is
     * forwarded unchanged.
     */
    public static void launchMediaGrid(Activity parent, @NonNull ContentLoader loader, @NonNull MediaGridConfiguration gridConfiguration, MediaGridEditConfigurations.EDIT_CONFIGURATION myChoicesConfiguration, MediaContentErrorHandlingConfiguration errorHandlingConfiguration, int requestCode, int source, int current) {
        startContentActivity(TYPE_GRID, parent, loader, gridConfiguration, myChoicesConfiguration, errorHandlingConfiguration, requestCode, source, current);
    }

    /**
     * List launcher that always starts without a result and passes -1 for both view ids, so
     * onCreate sends a navigation event with current and source view -1.
     */
    public static void openMediaList(Activity activity, @NonNull ContentLoader contentLoader, @NonNull MediaGridConfiguration configuration, MediaGridEditConfigurations.EDIT_CONFIGURATION myChoicesEdit, MediaContentErrorHandlingConfiguration navigationConfiguration) {
        startContentActivity(TYPE_LIST, activity, contentLoader, configuration, myChoicesEdit, navigationConfiguration, -1, -1, -1);
    }



    /**
     * Logs and returns without starting anything when the parent is null or the arguments can't be
     * built. The type and view ids are written into the bundle returned by createArguments, so
     * they travel alongside the fragment's own arguments.
     */
    private static void startContentActivity(int type, Activity parent, @NonNull ContentLoader contentLoader, @NonNull MediaGridConfiguration configuration, MediaGridEditConfigurations.EDIT_CONFIGURATION myChoicesEdit, MediaContentErrorHandlingConfiguration navigationConfiguration, int requestCode, int source, int current) {

        if (parent == null) {
            Log.wtf("MediaContentActivity", "Context activity is null!!!");
            return;
        }

        Bundle configArguments = buildArguments(contentLoader, configuration, myChoicesEdit, navigationConfiguration);
        if (configArguments == null) {
            Log.wtf("MediaContentActivity", "Arguments are null, activity not started");
            return;
        }
        configArguments.putInt(FRAGMENT_TYPE_KEY, type);
        configArguments.putInt("appeventsSourceViewId", source);
        configArguments.putInt("appeventsCurrentViewId", current);
        Intent startIntent = new Intent(parent, MediaContentActivity.class);
        startIntent.putExtras(configArguments);
        // -1 is the sentinel for no result; any other value, including 0, goes through
        // startActivityForResult.
        if (requestCode == -1)
            parent.startActivity(startIntent);
        else
            parent.startActivityForResult(startIntent, requestCode);
    }

    private static Bundle buildArguments(@NonNull ContentLoader contentLoader, @NonNull MediaGridConfiguration configuration, MediaGridEditConfigurations.EDIT_CONFIGURATION myChoicesEdit, MediaContentErrorHandlingConfiguration navigationConfiguration) {
        // Both are checked despite the @NonNull annotations, because the annotations don't stop a
        // null at run time; a null here makes the launcher abort.
        if (contentLoader != null && configuration != null) {
            return BaseMediaContentFragment.createArguments(contentLoader, configuration, myChoicesEdit, navigationConfiguration);
        }
        Log.wtf("MediaContentActivity", "content loader or configuration null, that's not how it works dude");
        return null;
    }

    /**
     * When no fragment can be built the activity finishes rather than showing an empty container.
     */
    private void showContentFragment() {
        contentFragment = createContentFragment();
        if (contentFragment == null){
            Log.e(TAG, "Fragment null, closing activity  :(");
            finish();
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_out, R.anim.fade_in, R.anim.fade_out, R.anim.fade_in);
        // The tag must match the one onCreate looks up; otherwise a restored fragment would not be
        // found and would be replaced by a new one instead of reused.
        transaction.replace(R.id.fragment_container, contentFragment, "mediaContentFragment");
        transaction.commit();
    }

    private BaseMediaContentFragment createContentFragment() {
        try {
            // If getExtras() returns null this line throws, and the catch turns that into a null
            // result.
            int fragmentType = getIntent().getExtras().getInt(FRAGMENT_TYPE_KEY, -1);
            BaseMediaContentFragment baseFragment = null;
            // An unknown type leaves baseFragment null, so setArguments below throws, the catch
            // returns null, and showContentFragment then finishes the activity.
            switch (fragmentType) {
                case TYPE_GRID:
                    baseFragment = new MediaGridFragment();
                    break;
                case TYPE_LIST:
                    baseFragment = new MediaSectionFragment();
                    break;
            }
            // The fragment gets the whole extras bundle, including the type and view id keys added
            // by startContentActivity.
            baseFragment.setArguments(getIntent().getExtras());
            return baseFragment;
        } catch (Exception e) {
            Log.e(TAG, "Exception on media content fragment loading: " + Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Any failure, such as missing extras or a missing configuration, is only printed, which
     * leaves the screen without a title bar.
     */
    private void showTitleBar() {
        if (titleBarFragment == null) {
            try {
                MediaContentFragmentConfiguration configuration = (MediaContentFragmentConfiguration) getIntent().getExtras().getSerializable("cfConfig");
                titleBarFragment = new SimpleTitleBarFragment();
                titleBarFragment.setTitle(configuration.title);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.top_bar_container, titleBarFragment, "MEDIA_CONTENT_TITLE_BAR_FRAGMENT");
                // If this commit is lost after state was saved, the next onCreate adds the bar
                // again, because a new activity instance starts with the field null.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // A page view is sent on leaving, in addition to the one sent in onCreate.
        IplaProcess.getInstance().sendPageView();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_top_bar_and_fragment_container);
        // A boolean resource decides whether the screen is locked to portrait; otherwise the
        // orientation is left to the system.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // A content fragment restored by the fragment manager is reused; a new one is added only
        // when none exists. The title bar is added on each onCreate.
        contentFragment = (BaseMediaContentFragment) getSupportFragmentManager().findFragmentByTag("mediaContentFragment");
        if (contentFragment == null) {
            showContentFragment();
        }
        showTitleBar();
        IplaProcess.getInstance().sendPageView();

        // AppEvents
        if (savedInstanceState == null) {
            int sourceViewId = getIntent().getIntExtra("appeventsSourceViewId", -1);
            int currentViewId = getIntent().getIntExtra("appeventsCurrentViewId", -1);

            // views 10 and 11 also report the id of the content loader
            if (currentViewId != 10 && currentViewId != 11) {
                AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(currentViewId, sourceViewId));
            } else {
                // The loader is read back from the extras under cfContentLoader; if that key is
                // absent, getLoaderId throws.
                ContentLoader mediaContentLoader = (ContentLoader) getIntent().getSerializableExtra("cfContentLoader");
                AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(
                        currentViewId,
                        sourceViewId,
                        null,
                        mediaContentLoader.getLoaderId()
                ));
            }
        }
    }
}
