/*
 * Routes clicks on TV browse items to the screen that shows them. ItemClickListener ignores null
 * items and leanback Actions and shows a network error dialog when offline. Otherwise it sends a
 * MediaCardItem to openMediaCard if the item wraps a MediaDef, or to handleItemClick if not, and
 * it runs a MediaCardAction's own listener. handleItemClick picks openMediaCard, openPacketCard or
 * openWebView from the UIObject type. openMediaCard first copies the item's reporting selection
 * source and algorithm id into the shared ReportStaticData singleton, so the extras it reads back
 * from that singleton carry the clicked item's values.
 */
package pl.quadetec.ipla.GUI.AndroidTV.MediaCard;

import android.app.Activity;
import android.content.Intent;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.Action;
import android.support.v17.leanback.widget.OnItemViewClickedListener;

import app.session.StatusCodeMapper;
import pl.prinodex.flexistats.ReportStaticData;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.WebViewActivity;
import pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse.CategoryBrowseLauncher;
import pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse.TvCategoryBrowseActivity;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.HomeRowsFragment;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.TvHomeScreenActivity;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCardActivity;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.TvDialogHelper;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectTypes;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Media.MEDIA_TYPE;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.MediaDefWithChannelInfo;
import pl.quadetec.ipla.Media.Reporting;
import pl.quadetec.ipla.Media.StaffRecommendations.StaffRecommendationItem;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

public class MediaCardClickHelper {
    private static final String TAG = "e";

    public static ItemClickListener createClickListener(Activity activity) {
        return new ItemClickListener(activity);
    }

    /**
     * Keeps the activity it was built with and uses it to start every target screen and to show
     * the network error dialog.
     */
    public static class ItemClickListener implements OnItemViewClickedListener {
        Activity activity;

        public ItemClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object o, RowPresenter.ViewHolder rowViewHolder, Row row) {
            DebugLog.verbose(TAG, "Tv item clicked");
            // Null items and leanback Action objects return before the connectivity check, so they
            // never trigger the error dialog.
            if (o == null || o instanceof Action) {
                DebugLog.debug(TAG, "Item null or action type");
                return;
            }
            if (!ConnectionUtils.isConnected()) {
                DebugLog.debug(TAG, "not connected to internet");
                TvDialogHelper.showNetworkError(activity);
                return;
            }

            // Any exception thrown while opening a screen is caught and only logged, so it does
            // not leave this click handler.
            try {
                if (o instanceof MediaCardItem) {
                    MediaCardItem item = (MediaCardItem) o;
                    // A card built from a MediaDef goes straight to the media card. Any other card
                    // falls back to dispatch on the type of its wrapped UIObject.
                    if (item.getMediaDef() != null) {
                        openMediaCard(item.getMediaDef(), activity);
                    } else {
                        handleItemClick(item.getItem(), activity);
                    }
                } else if (o instanceof MediaCardAction) {
                    DebugLog.verbose(TAG, "Settings item clicked");
                    // The listener receives a null view, so listeners attached to actions must not
                    // rely on their View argument.
                    if (((MediaCardAction) o).getListener() != null) {
                        ((MediaCardAction) o).getListener().onClick(null);
                    }
                }
            } catch (Exception e) {
                DebugLog.debug(TAG, "On click exception " + DebugLog.getStackTraceString(e));
            }
        }
    }


    public static void handleItemClick(UIObject uiObject, Activity activity) {

        // Null input is only logged at fatal level. Nothing opens and no exception is thrown.
        if (uiObject == null || activity == null) {
            DebugLog.fatal(TAG, "UIObject or activity null!");

        } else {

            if (uiObject.getUIObjectType() == UIObjectTypes.MEDIA_ITEM) {
                MediaDef item = (MediaDef) uiObject;
                openMediaCard(item, activity);
            } else if (uiObject.getUIObjectType() == UIObjectTypes.PACK) {
                DebugLog.verbose(TAG, "Packet item clicked");
                openPacketCard(uiObject.getDisplayedTitle(), uiObject.getMediaId(), activity);
            } else if (uiObject.getUIObjectType() == UIObjectTypes.STAFF_RECOMMENDATION) {
                StaffRecommendationItem item = (StaffRecommendationItem) uiObject;
                if (item != null) {
                    DebugLog.verbose(TAG, "Staff recommendation object clicked: " + item.getDisplayedTitle() + ", type: " + item.type);
                } else {
                    DebugLog.fatal(TAG, "STAFF RECO OBJECT CLICKED, BUT STAFF RECO OBJECT IS NULL!!!");
                    return;
                }

                // A recommendation that carries a MediaDef opens its media card whatever its type.
                // Only without one does the type decide: URL opens a web page from url and name,
                // and PACKET opens a packet card with value as the packet id.
                if (item.mediaDef != null) {
                    openMediaCard(item.mediaDef, activity);
                } else {
                    if (item.type == StaffRecommendationItem.TYPE.URL) {
                        openWebView(item.url, item.name, activity);
                    } else if (item.type == StaffRecommendationItem.TYPE.PACKET) {
                        openPacketCard(item.getDisplayedTitle(), item.value, activity);
                    } else {
                        DebugLog.debug(TAG, "CLICK ITEM NOT SUPPORTED - STAFF RECO UNKNOWN TYPE " + item.type);
                    }
                }
            } else if (uiObject.getUIObjectType() == UIObjectTypes.MEDIA_ITEM_WITH_CHANNEL_INFO) {
                MediaDefWithChannelInfo item = (MediaDefWithChannelInfo) uiObject;
                MediaDef mediaDef = item.getMediaDef();
                // An item whose MediaDef is null is ignored without a log line.
                if (mediaDef != null) {
                    openMediaCard(mediaDef, activity);
                }
            } else {
                DebugLog.debug(TAG, "CLICK ITEM NOT SUPPORTED - " + uiObject.getUIObjectType());
            }
        }
    }

    /**
     * Opens MediaCardActivity in packet mode. The category path is the packets string resource,
     * then "/", then the title: resource "P" and title "Sport" give "P/Sport". Selection source
     * and algorithm id are whatever ReportStaticData holds at that moment, and the source view id
     * is fixed at 40. Request code 4002 matches the one openMediaCard uses for PACKET items.
     */
    public static void openPacketCard(CharSequence title, String id, Activity activity) {
        String prismPath = IplaProcess.getInstance().getString(R.string.gemius_prism_packets) + "/" + title;
        Intent intent = new Intent(activity, MediaCardActivity.class);
        intent.putExtra("keyMediaType", MEDIA_TYPE.PACKET);
        intent.putExtra("packetId", id);
        intent.putExtra("ss", ReportStaticData.getInstance().getSelectionSource());
        intent.putExtra("algo", ReportStaticData.getInstance().getAlgoId());
        intent.putExtra("appeventsSourceViewId", 40);
        intent.putExtra("prismCategoryPath", prismPath);
        activity.startActivityForResult(intent, 4002);
    }

    /**
     * Starts WebViewActivity with its overlay on. Unlike the other targets here, it is started
     * without asking for a result.
     */
    public static void openWebView(String url, String title, Activity activity) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("bundleShowOverlay", true);
        intent.putExtra("bundleTitle", title);
        intent.putExtra("bundleUrl", url);
        activity.startActivity(intent);
    }

    public static void openMediaCard(MediaDef mediaDef, Activity activity) {
        // A null argument is logged and reported through AppUtils.logException with a new
        // exception, and then nothing opens.
        if (mediaDef == null || activity == null) {
            DebugLog.debug(TAG, "media def or activity null");
            AppUtils.logException("Media def null after media card click!", new Exception());
            return;
        }
        // Items with cpid 7 are named by their name field and all others by getTitle(). The result
        // is used only in the log line below.
        String mediaName = mediaDef.mediaCpid == 7 ? mediaDef.name : mediaDef.getTitle();

        DebugLog.verbose(TAG, "Media item click: " + mediaName + ", cpid: " + mediaDef.mediaCpid);

        // -1 marks a value the reporting block did not supply. The singleton is overwritten only
        // when a value is present, so otherwise the previous selection source and algorithm id
        // stay in place and are sent again.
        int redeventStatus = -1;
        int redeventCode = -1;

        Reporting media = mediaDef.reporting;
        if (media != null && media.redevents != null) {
            Reporting.Redevents redevents = media.redevents;
            redeventStatus = redevents.status;
            redeventCode = redevents.algoId;
        }

        if (redeventStatus != -1) {
            ReportStaticData.getInstance().setSelectionSource(redeventStatus);
        }

        if (redeventCode != -1) {
            ReportStaticData.getInstance().setAlgoId(redeventCode);
        }

        String prismCriteria = null;
        String prismCategoryPath = null;
        // Category items take only the category path. Other items also take the title, which is
        // sent as the prismTitle extra.
        if (media != null && media.prism != null) {
            if (!mediaDef.isCategoryItem()) {
                prismCriteria = media.prism.title;
            }
            prismCategoryPath = media.prism.categoryPath;
        }

        // Category items open the category browser instead of a media card. The source view is
        // mapped from the home rows fragment's type, read through TvHomeScreenActivity.instance,
        // which must be non-null on this path.
        if (mediaDef.isCategoryItem()) {
            CategoryBrowseLauncher.start(activity, mediaDef.getMediaId(), mediaDef.getName(), ReportStaticData.getInstance().getSelectionSource(), ReportStaticData.getInstance().getAlgoId(), prismCategoryPath, StatusCodeMapper.mapStatusError(((HomeRowsFragment) TvHomeScreenActivity.instance.getRowsFragment()).getFragmentType()));
        } else {
            Intent intent = new Intent(activity, MediaCardActivity.class);
            intent.putExtra("keyMediaId", mediaDef.getMediaId());
            intent.putExtra("keyMediaCpId", mediaDef.getMediaCpid());
            intent.putExtra("keyMediaType", mediaDef.getType());
            intent.putExtra("prismTitle", prismCriteria);
            intent.putExtra("ss", ReportStaticData.getInstance().getSelectionSource());
            intent.putExtra("algo", ReportStaticData.getInstance().getAlgoId());
            int sourceView;
            // Source view id for the event: 11 from the category browser, the current card's own
            // view id when opened from another media card, and otherwise the mapped fragment type
            // of the home rows fragment.
            if (activity instanceof TvCategoryBrowseActivity) {
                sourceView = 11;
            } else if (activity instanceof MediaCardActivity) {
                sourceView = ((MediaCardActivity) activity).getViewId();
            } else {
                sourceView = StatusCodeMapper.mapStatusError(((HomeRowsFragment) TvHomeScreenActivity.instance.getRowsFragment()).getFragmentType());
            }
            intent.putExtra("appeventsSourceViewId", sourceView);
            intent.putExtra("prismCategoryPath", prismCategoryPath);

            // Request code by media type: LIVE gives 5003, CHANNEL 5004, PACKET 4002 and CATEGORY
            // 2001. Any other type keeps 5005.
            int requestMediaDetails = 5005;

            switch (mediaDef.getType()) {
                case LIVE:
                    requestMediaDetails = 5003;
                    break;
                case CHANNEL:
                    requestMediaDetails = 5004;
                    break;
                case PACKET:
                    requestMediaDetails = 4002;
                    break;
                case CATEGORY:
                    requestMediaDetails = 2001;
            }
            activity.startActivityForResult(intent, requestMediaDetails);
        }
    }
}
