/*
 * Static helpers that write the app's preview channel and preview programs into the Android TV
 * provider and delete them again. publishChannel inserts a channel for a RecommendationBatch,
 * makes it browsable, stores its logo and then publishes each item through publishProgram, which
 * records the new program id on the RecommendationItem for later removal.
 * RecommendationsUpdateJobService reads the projection arrays and column index constants when it
 * scans existing channels and programs. Every provider call goes through the content resolver of
 * the context passed in.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Recommendations;

import android.annotation.TargetApi;
import android.support.media.tv.Channel;
import android.support.media.tv.ChannelLogoUtils;
import android.support.media.tv.PreviewProgram;
import android.support.media.tv.TvContractCompat;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.WorkerThread;
import android.support.annotation.DrawableRes;
import android.util.Log;

import java.util.List;

import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;

@TargetApi(android.os.Build.VERSION_CODES.O)
public class TvProviderHelper {

    private static final String LOG_TAG = "SampleTvProvider";
    private static final String PACKAGE_NAME = "pl.quadetec.ipla";

    /**
     * Each index is the position of its column in CHANNEL_PROJECTION; reordering the array means
     * changing these constants too.
     */
    static final int CHANNEL_COLUMN_ID = 0;
    static final int CHANNEL_COLUMN_INTERNAL_ID = 1;

    static final String[] CHANNEL_PROJECTION = {
            "_id",
            "internal_provider_id",
            "browsable"
    };

    /**
     * Positions in PROGRAM_PROJECTION; its last two columns are queried but have no index
     * constant.
     */
    static final int PROGRAM_COLUMN_ID = 0;
    static final int PROGRAM_COLUMN_INTERNAL_ID = 1;
    static final int PROGRAM_COLUMN_TITLE = 2;
    static final String[] PROGRAM_PROJECTION = {
            "_id",
            "internal_provider_id",
            "title",
            "interaction_type",
            "interaction_count"
    };
    private static final Uri PREVIEW_PROGRAMS_URI =
            Uri.parse("content://android.media.tv/preview_program");

    private TvProviderHelper() {
    }

    private static String buildChannelId(Context context) {
        // The input id is derived from the MainActivity component in the given context's package.
        ComponentName componentName = new ComponentName(context, MainActivity.class.getName());
        return TvContractCompat.buildInputId(componentName);
    }

    @WorkerThread
    static void deleteProgram(Context context, long programId) {
        Uri uri = TvContractCompat.buildPreviewProgramUri(programId);
        int rows = context.getContentResolver().delete(uri, null, null);

        // A missing row is only logged; the caller gets no signal.
        if (rows < 1) {
            Log.e(LOG_TAG, "Delete program failed");
        }
    }

    @WorkerThread
    private static void setChannelLogo(Context context, long channelId,
                                       @DrawableRes int resId) {
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), resId);
        ChannelLogoUtils.storeChannelLogo(context, channelId, logo);
    }

    @WorkerThread
    static long publishChannel(Context context, RecommendationBatch batch) {
        String channelId = buildChannelId(context);
        Channel.Builder builder = new Channel.Builder();

        builder.setDisplayName(batch.getDisplayName());
        builder.setDescription(batch.getDescription());
        builder.setType("TYPE_PREVIEW");
        builder.setInputId(channelId);
        // The app link uses the package's launch intent, which is null when the package has no
        // launcher entry.
        Intent appLinkIntent = context.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
        builder.setAppLinkIntent(appLinkIntent);

        builder.setInternalProviderId(batch.getInternalProviderId());

        Channel channel = builder.build();
        Uri channelUri = context.getContentResolver().insert(
                TvContractCompat.Channels.CONTENT_URI, channel.toContentValues());
        // Returns 0, the same value as NO_CHANNEL_ID in the job service, when the insert fails; no
        // programs are published then.
        if (channelUri == null || channelUri.equals(Uri.EMPTY)) {
            Log.e(LOG_TAG, "Insert channel failed");
            return 0;
        }
        long channelId1 = ContentUris.parseId(channelUri);
        batch.setChannelId(channelId1);

        TvContractCompat.requestChannelBrowsable(context, channelId1);
        setChannelLogo(context, channelId1, R.drawable.tv_reco_icon);

        List<RecommendationItem> programs = batch.getItems();

        // Weights count down so earlier items rank higher: with 5 items the weights are 5, 4, 3,
        // 2, 1.
        int maxProgramCount = programs.size();
        for (int i = 0; i < programs.size(); i++) {
            publishProgram(context, programs.get(i), channelId1, maxProgramCount - i);
        }
        return channelId1;
    }

    @WorkerThread
    static void deleteChannel(Context context, long channelId) {
        Uri uri = TvContractCompat.buildChannelUri(channelId);
        int rows = context.getContentResolver().delete(uri, null, null);

        if (rows < 1) {
            Log.e(LOG_TAG, "Delete channel failed");
        }
    }

    public static void publishProgram(Context context, RecommendationItem itm, long channeldId, int weight) {

        String mediaId = itm.getMediaDef().getMediaId();
        String mediaCpid = String.valueOf(itm.getMediaDef().getMediaCpid());

        // isPremium selects the poster URL here and the thumbnail URL otherwise; below it also
        // picks aspect ratio value 5 instead of 0.
        Uri imageUri = Uri.parse(RecommendationsUpdateService.getImageUrl(itm.getMediaDef(), itm.getMediaDef().isPremium()));

        // The internal provider id holds the media id and the content id holds the cpid, so
        // provider rows can be matched back to media.
        PreviewProgram program = new PreviewProgram.Builder()
                    .setChannelId(channeldId)
                    .setTitle(itm.getMediaDef().getTitle())
                    .setDescription(IplaTextUtils.joinWithCommas(itm.getMediaDef().getGenres()))
                    .setPosterArtUri(imageUri)
                    .setPosterArtAspectRatio(itm.getMediaDef().isPremium() ? 5 : 0)
                    .setIntent(RecommendationsUpdateService.createLaunchIntent(IplaProcess.getInstance(), itm.getMediaDef()))
                    .setInternalProviderId(mediaId)
                    .setContentId(mediaCpid)
                    .setWeight(weight).setType(0).build();

        Uri programUri = context.getContentResolver().insert(PREVIEW_PROGRAMS_URI, program.toContentValues());

        // On failure the item keeps its previous program id, which is 0 if none was ever set.
        if (programUri == null || programUri.equals(Uri.EMPTY)) {
            Log.e(LOG_TAG, "Insert program failed");
        }
        else
        {
            long programId = ContentUris.parseId(programUri);
            itm.setProgramId(programId);
        }

    }

    @WorkerThread
    public static void removeProgram(Context context, RecommendationItem item) {
        // Uses the id saved by publishProgram; for an item that was never published that id is 0.
        deleteProgram(context, item.getProgramId());
    }
}
