/*
 * Routes an incoming intent either to a global-search lookup or to deep-link handling, then closes
 * itself. onCreate first tries handleGlobalSearch. For a "GLOBALSEARCH" action it starts a cursor
 * loader keyed by the URI's last path segment, and onLoadFinished turns the first matching row
 * into a link string, writes it into the intent data and reuses openDeepLinkOrLauncher. For any
 * other action the intent data is stored in DeepLinkUriHolder and then launched at once when
 * MainActivity has an instance; otherwise a TV or mobile launcher is started.
 */
package pl.quadetec.ipla.GUI;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import pl.quadetec.ipla.Common.Deeplink.DeepLink;
import pl.quadetec.ipla.Common.Deeplink.DeepLinkUriHolder;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.LauncherActivities.LeanbackLauncherActivity;
import pl.quadetec.ipla.GUI.LauncherActivities.MobileLauncherActivity;
import pl.quadetec.ipla.Media.MediaDefCursorMapper;
import pl.quadetec.ipla.Media.MiniMediaDef;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.AndroidTv.GlobalSearch.GlobalSearchProvider;

/**
 * Activity that handles deep links and {@link android.content.Intent}s from Global Search.
 */
public class DeepLinkActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Returns true only for a global-search action, after starting the loader, so onCreate leaves
     * finishing to onLoadFinished; any other action returns false.
     */
    private boolean handleGlobalSearch() {
        boolean finish = true;
        Intent intent = getIntent();
        if ("GLOBALSEARCH".equalsIgnoreCase(intent.getAction())) {
            Uri globalSearchUri = getIntent().getData();
            // For example, a URI ending in "/123" gives "123" as the row id that onCreateLoader
            // queries.
            String mediaId = globalSearchUri.getLastPathSegment();
            Bundle args = new Bundle();
            args.putString("_id", mediaId);
            getLoaderManager().initLoader(0, args, this);
        } else {
            finish = false;
        }

        return finish;
    }

    void openDeepLinkOrLauncher() {
        // The URI is stored before either branch; handleDeepLink clears the holder only after a
        // valid link has been launched.
        DeepLinkUriHolder.store(getIntent().getData());
        if (MainActivity.getInstance() != null) {
            handleDeepLink(getIntent().getData());
        } else {
            Intent intent =
                    ScreenUtils.isTelevision() ? new Intent(this, LeanbackLauncherActivity.class) : new Intent(this, MobileLauncherActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Launches only a non-null, valid link, with a progress wheel shown around the launch.
     * Afterwards the intent's extras, action and data are emptied in every case, so later reads of
     * this intent find nothing to handle again.
     */
    void handleDeepLink(Uri deeplinkUri) {
        if (deeplinkUri != null) {
            DeepLink deeplink = new DeepLink(deeplinkUri);
            if (deeplink.isValid()) {
                DialogManager.showProgressWheel(this);
                deeplink.launch();
                DeepLinkUriHolder.clear();
                DialogManager.dismissProgressWheel(this);
            }
        }
        getIntent().replaceExtras(new Bundle());
        getIntent().setAction("");
        getIntent().setData(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!handleGlobalSearch()) {
            openDeepLinkOrLauncher();
            finish();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
        // The id comes from the args given to initLoader in handleGlobalSearch and becomes the
        // single argument of the "_id = ?" selection.
        String id = bundle.getString("_id");
        return new CursorLoader(this, GlobalSearchProvider.SuggestionColumns.CONTENT_URI, null, "_id = ?",
                new String[] { id }, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A link is opened only when at least one row matched, from the first row; the activity
        // finishes either way.
        if (cursor != null && cursor.moveToFirst()) {
            MediaDefCursorMapper mapper = new MediaDefCursorMapper();
            MiniMediaDef mediaDef = (MiniMediaDef) mapper.convert(cursor);
            String deeplink;
            switch (mediaDef.getType()) {
                case MOVIE:
                case VOD:
                    deeplink = DeepLink.buildVodLink(mediaDef.getMediaId(), mediaDef.getCpid());
                    break;
                case CHANNEL:
                    deeplink = DeepLink.buildChannelLink(mediaDef.getMediaId(), mediaDef.getCpid());
                    break;
                case CATEGORY:
                    deeplink = DeepLink.buildCategoryLink(mediaDef.getMediaId(), mediaDef.getCpid());
                    break;
                // Any other media type leaves an empty link string, which is still parsed into the
                // intent data and passed on.
                default:
                    deeplink = "";
            }
            getIntent().setData(Uri.parse(deeplink));
            openDeepLinkOrLauncher();
        }
        // Finishing happens whether or not a row matched; loader 0, started in handleGlobalSearch,
        // is destroyed once its result has been used.
        finish();
        getLoaderManager().destroyLoader(0);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
