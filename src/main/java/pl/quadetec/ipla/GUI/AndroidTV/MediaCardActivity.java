package pl.quadetec.ipla.GUI.AndroidTV;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import app.session.StatusCodeMapper;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.TvDialogHelper;
import pl.quadetec.ipla.GUI.Common.BaseActivity;
import pl.quadetec.ipla.GUI.Fragments.TvFragments.TvGuideFragment;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.Media.MEDIA_TYPE;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;
import pl.quadetec.ipla.Utils.Network.ConnectivityListener;

/**
 * Hosts the TV media card. It reads the media type from the intent, adds either
 * MediaCardDetailsFragment or PacketCardDetailsFragment under one tag, and sends navigation events
 * built from that type. getViewId, getContentType, getContentId and getPacketId all switch on the
 * stored mediaType, which defaults to VOD. Results of started activities are recorded as events
 * and forwarded to the fragment, and one result can rebuild the whole activity. While resumed, the
 * activity listens for connectivity and shows a network error when the connection drops.
 */
public class MediaCardActivity extends BaseActivity implements ConnectivityListener {
    private static final String MEDIA_CARD_FRAGMENT_TAG = "mediaCardFragment";
    public static final String SHARED_ELEMENT_KEY = "sharedElement";
    /**
     * Holds the latest created instance; onDestroy clears it only if it still points to this one,
     * so an older instance's teardown never wipes a newer one.
     */
    public static MediaCardActivity instance;
    private String categoryPath;
    private MEDIA_TYPE mediaType = MEDIA_TYPE.VOD;
    private String title;

    /**
     * With no title, a plain hit carrying the category path is sent; otherwise a media hit with
     * the title and 0L is sent.
     */
    private static void trackScreen(String title, String categoryPath) {
        try {
            IplaProcess.getInstance().sendPageView();
            if (title == null) {
                GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie", categoryPath);
            } else {
                GemiusPrismTracker.sendMediaHit("Interfejs/Przegl\u0105danie", categoryPath, title, 0L);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only the four playable types read keyMediaId; packets, categories and any other type give
     * null.
     */
    public String getContentId() {
        switch (this.mediaType) {
            case VOD:
            case MOVIE:
            case LIVE:
            case CHANNEL:
                return getIntent().getStringExtra("keyMediaId");
            default:
                return null;
        }
    }

    /**
     * Gives the content type for navigation events; it is null for the same types that have no
     * content id.
     */
    public Integer getContentType() {
        switch (this.mediaType) {
            case VOD:
            case MOVIE:
                return Integer.valueOf(1);
            case LIVE:
            case CHANNEL:
                return Integer.valueOf(0);
            default:
                return null;
        }
    }

    /**
     * Only PACKET reads packetId, so the content id and the packet id are never both non-null.
     */
    public String getPacketId() {
        switch (this.mediaType) {
            case PACKET:
                return getIntent().getStringExtra("packetId");
            default:
                return null;
        }
    }

    /**
     * Any type not listed here gives -1.
     */
    public int getViewId() {
        switch (this.mediaType) {
            case VOD:
            case MOVIE:
                return 12;
            case LIVE:
                return 31;
            case CHANNEL:
                return 21;
            case PACKET:
                return 41;
            case CATEGORY:
                return 10;
            default:
                return -1;
        }
    }

    /**
     * Only a TvGuideFragment triggers a refresh, and then it is the details fragment under the
     * card tag that is redrawn, not the fragment passed in.
     */
    public void refreshFragment(Fragment fragment) {
        if (fragment != null && (fragment instanceof TvGuideFragment)) {
            MediaCardDetailsFragment detailsFragment = (MediaCardDetailsFragment) getFragmentManager().findFragmentByTag(MEDIA_CARD_FRAGMENT_TAG);
            if (detailsFragment != null) {
                detailsFragment.showView();
            }
        }
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        if (!connected) {
            TvDialogHelper.showNetworkError(this);
        }
    }

    @Override
    public void onConnectionRefreshed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The event is sent before the result is passed on, for every request code and result
        // code.
        AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(getViewId(), Integer.valueOf(StatusCodeMapper.mapPlayerError(requestCode)), Boolean.valueOf(true), null, getContentType(), getContentId(), getPacketId()));
        super.onActivityResult(requestCode, resultCode, intent);
        // The fragment receives the result before any recreate below, so it can act on it first.
        Fragment findFragmentByTag = getFragmentManager().findFragmentByTag(MEDIA_CARD_FRAGMENT_TAG);
        if (findFragmentByTag != null) {
            findFragmentByTag.onActivityResult(requestCode, resultCode, intent);
        }
        // For request 1001 the fragment is removed and the activity recreated, so the card is built
        // again from scratch.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            if (findFragmentByTag != null) {
                // commitAllowingStateLoss lets the removal go ahead even after the activity state
                // has been saved.
                getFragmentManager().beginTransaction().remove(findFragmentByTag).commitAllowingStateLoss();
            }
            recreate();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        MEDIA_TYPE type;
        super.onCreate(bundle);
        instance = this;
        setContentView(R.layout.activity_media_card);
        // With no intent, nothing is read, no fragment is added and no event is sent.
        if (getIntent() != null) {
            this.categoryPath = getIntent().getStringExtra("prismCategoryPath");
            this.title = getIntent().getStringExtra("prismTitle");
            if (getIntent().getExtras() != null) {
                // A missing type, or a null one, falls back to VOD, the same as the field's
                // default.
                type = (MEDIA_TYPE) getIntent().getExtras().getSerializable("keyMediaType");
                if (type == null) {
                    type = MEDIA_TYPE.VOD;
                }
            } else {
                type = MEDIA_TYPE.VOD;
            }
            this.mediaType = type;
            Fragment fragment;
            switch (type) {
                case VOD:
                case MOVIE:
                case LIVE:
                case CHANNEL:
                    fragment = new MediaCardDetailsFragment();
                    break;
                case PACKET:
                    fragment = new PacketCardDetailsFragment();
                    break;
                default:
                    // CATEGORY and any other type leave fragment as null.
                    fragment = null;
                    break;
            }
            // After recreation the fragment manager restores the tagged fragment, so a new one is
            // added only when none exists.
            if (getFragmentManager().findFragmentByTag(MEDIA_CARD_FRAGMENT_TAG) == null) {
                getFragmentManager().beginTransaction().add(R.id.tv_media_card_container, fragment, MEDIA_CARD_FRAGMENT_TAG).commitAllowingStateLoss();
            }
            // This runs only on first creation, so a recreated activity does not send a second
            // entry event.
            if (bundle == null) {
                int intExtra = getIntent().getIntExtra("appeventsSourceViewId", -1);
                AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(getViewId(), Integer.valueOf(intExtra), null, null, getContentType(), getContentId(), getPacketId()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onPause() {
        // This pairs with registerListener in onResume, so the activity listens for connectivity
        // only while resumed.
        ConnectionUtils.popListener();
        super.onPause();
    }

    @Override
    protected void onResume() {
        ConnectionUtils.registerListener(this);
        // Tracking is sent on every resume, including when the user comes back from another
        // activity.
        trackScreen(this.title, this.categoryPath);
        super.onResume();
    }
}
