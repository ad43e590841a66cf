package pl.quadetec.ipla.GUI.AndroidTV.Recommendations;

import android.annotation.TargetApi;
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
     * Column indexes must match the order of CHANNEL_PROJECTION; reordering the array breaks the
     * reads.
     */
    static final int CHANNEL_COLUMN_ID = 0;
    static final int CHANNEL_COLUMN_INTERNAL_ID = 1;

    static final String[] CHANNEL_PROJECTION = {
            "_id",
            "internal_provider_id",
            "browsable"
    };

    /**
     * These indexes must match the order of PROGRAM_PROJECTION.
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
        ComponentName componentName = new ComponentName(context, MainActivity.class.getName());
        return a.b.p.a.k.a(componentName);
    }

    @WorkerThread
    static void deleteProgram(Context context, long programId) {
        Uri uri = a.b.p.a.k.c(programId);
        int rows = context.getContentResolver().delete(uri, null, null);

        // A missing row is only logged; callers get no failure signal.
        if (rows < 1) {
            Log.e(LOG_TAG, "Delete program failed");
        }
    }

    @WorkerThread
    private static void setChannelLogo(Context context, long channelId,
                                       @DrawableRes int resId) {
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), resId);
        a.b.p.a.d_2.a(context, channelId, logo);
    }

    @WorkerThread
    static long publishChannel(Context context, RecommendationBatch batch) {
        String channelId = buildChannelId(context);
        a.b.p.a.c_2.a_2 builder = new a.b.p.a.c_2.a_2();

        builder.c(batch.getDisplayName());
        builder.b(batch.getDescription());
        builder.l("TYPE_PREVIEW");
        builder.e(channelId);
        Intent appLinkIntent = context.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
        builder.a(appLinkIntent);

        builder.g(batch.getInternalProviderId());

        a.b.p.a.c_2 channel = builder.a();
        Uri channelUri = context.getContentResolver().insert(
                a.b.p.a.k.b_2.a, channel.G());
        if (channelUri == null || channelUri.equals(Uri.EMPTY)) {
            Log.e(LOG_TAG, "Insert channel failed");
            return 0;
        }
        long channelId1 = ContentUris.parseId(channelUri);
        batch.setChannelId(channelId1);

        a.b.p.a.k.a(context, channelId1);
        setChannelLogo(context, channelId1, R.drawable.tv_reco_icon);

        List<RecommendationItem> programs = batch.getItems();

        // Weights fall with list position: for 5 items they are 5, 4, 3, 2, 1, so the first item
        // weighs most.
        int maxProgramCount = programs.size();
        for (int i = 0; i < programs.size(); i++) {
            publishProgram(context, programs.get(i), channelId1, maxProgramCount - i);
        }
        return channelId1;
    }

    @WorkerThread
    static void deleteChannel(Context context, long channelId) {
        Uri uri = a.b.p.a.k.b(channelId);
        int rows = context.getContentResolver().delete(uri, null, null);

        if (rows < 1) {
            Log.e(LOG_TAG, "Delete channel failed");
        }
    }

    /**
     * On a failed insert the item keeps its earlier program id.
     */
    public static void publishProgram(Context context, RecommendationItem itm, long channeldId, int weight) {

        String mediaId = itm.getMediaDef().getMediaId();
        String mediaCpid = String.valueOf(itm.getMediaDef().getMediaCpid());

        Uri imageUri = Uri.parse(RecommendationsUpdateService.getImageUrl(itm.getMediaDef(), itm.getMediaDef().isPremium()));

        a.b.p.a.h_2 program = new a.b.p.a.h_2.a_2()
                    .i(channeldId)
                    .g(itm.getMediaDef().getTitle())
                    .a(IplaTextUtils.joinWithCommas(itm.getMediaDef().getGenres()))
                    .a(imageUri)
                    .k(itm.getMediaDef().isPremium() ? 5 : 0)
                    .a(RecommendationsUpdateService.createLaunchIntent(IplaProcess.getInstance(), itm.getMediaDef()))
                    .k(mediaId)
                    .i(mediaCpid)
                    .o(weight).n(0).a();

        Uri programUri = context.getContentResolver().insert(PREVIEW_PROGRAMS_URI, program.D());

        if (programUri == null || programUri.equals(Uri.EMPTY)) {
            Log.e(LOG_TAG, "Insert program failed");
        }
        else
        {
            long programId = ContentUris.parseId(programUri);
            itm.setProgramId(programId);
        }

        return;
    }

    @WorkerThread
    public static void removeProgram(Context context, RecommendationItem item) {
        // Uses whatever id the item holds, including 0 if it was never published.
        deleteProgram(context, item.getProgramId());
    }
}
