/*
 * Shows one VOD item's details and a grid of related items in the dual-screen mode. setupContent
 * inflates the layout and binds the views, then calls loadMedia. loadMedia fetches the MediaDef
 * for the "mediaId" extra from MediaRepository and fills the title, description, platforms,
 * category and a key-value block of credits. Unless the app is offline, it also builds a
 * related-media MediaGrid in fragmentContainer. onNewIntent swaps the intent and runs setupContent
 * again, so this activity can switch to another item.
 */
package pl.quadetec.ipla.lgdualscreen.mediacard;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.modules.dualscreen.mediacard.RelatedMediaClickListener;
import app.common.modules.dualscreen.mediacard.RelatedMediaLoadListener;
import app.common.modules.media.MediaRepository;
import app.common.modules.model.content.ContentItem;
import app.common.modules.ui.content.grid.config.GridConfig;
import app.common.modules.utils.device.DeviceUtils;
import app.common.modules.utils.layout.GridDimensions;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.KeyValueView;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.MediaDescriptionView;
import pl.quadetec.ipla.GUI.CustomViews.AvailablePlatformsView;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGrid;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.RelatedForVodContentLoader;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.lgdualscreen.LgMediaCardActivity;

import s.a.c_2;

public class LgVodMediaCardActivity extends LgMediaCardActivity {
    public final String TAG = LgVodMediaCardActivity.class.getSimpleName();

    @BindView(R.id.lg_vod_constraint)
    public LinearLayout constraintLayout;

    @BindView(R.id.lg_vod_fragment_container)
    public RelativeLayout fragmentContainer;

    @BindView(R.id.lg_vod_title_text_view)
    public TextView titleTextView;
    @BindView(R.id.lg_vod_category_text_view)
    public TextView categoryTextView;

    @BindView(R.id.lg_vod_media_description_view)
    public MediaDescriptionView descriptionView;
    @BindView(R.id.lg_vod_available_platforms_view)
    public AvailablePlatformsView availablePlatformsView;
    @BindView(R.id.lg_vod_meta_key_value_view)
    public KeyValueView keyValueView;

    public MediaGrid mediaGrid;

    public static void start(Activity activity, String mediaId) {
        Intent intent = new Intent(activity, LgVodMediaCardActivity.class);
        intent.putExtra("mediaId", mediaId);
        activity.startActivity(intent);
    }

    /**
     * Keys are localized labels and values are lists; each credit entry is added only when its
     * list is non-null and non-empty. For example, with only directors and cast set, the map holds
     * two entries: direction and cast. HashMap gives no key order, and an empty map skips setData,
     * so the view keeps whatever it showed before.
     */
    private void bindMetadata(MediaDef mediaDef) {
        if (mediaDef == null) {
            return;
        }

        Map metadata = new HashMap<>();

        if (mediaDef.sound != null) {
            // Sound is a single value, so it is wrapped in a one-element list to match the list
            // values of the other entries.
            metadata.put(IplaProcess.getInstance().getString(R.string.sound), Collections.singletonList(mediaDef.sound));
        }
        if (mediaDef.getDirectors() != null && !mediaDef.getDirectors().isEmpty()) {
            metadata.put(IplaProcess.getInstance().getString(R.string.direction), mediaDef.getDirectors());
        }
        if (mediaDef.getScreenwriters() != null && !mediaDef.getScreenwriters().isEmpty()) {
            metadata.put(IplaProcess.getInstance().getString(R.string.screenwriters), mediaDef.getScreenwriters());
        }
        if (mediaDef.getCast() != null && !mediaDef.getCast().isEmpty()) {
            metadata.put(IplaProcess.getInstance().getString(R.string.cast), mediaDef.getCast());
        }
        if (mediaDef.getCinematographers() != null && !mediaDef.getCinematographers().isEmpty()) {
            metadata.put(IplaProcess.getInstance().getString(R.string.cinematography), mediaDef.getCinematographers());
        }

        if (!metadata.isEmpty()) {
            keyValueView.setData(metadata);
        }
    }

    private void loadMedia() {
        try {
            String mediaId = getIntent().getStringExtra("mediaId");

            // If this returns null, the next line throws and the catch below swallows it, leaving
            // the views without data and no grid built.
            MediaDef mediaDef = MediaRepository.getInstance().getMedia(mediaId, 1);

            titleTextView.setText(mediaDef.getDisplayedTitle());
            descriptionView.setDescriptionText(mediaDef.getDescription());

            availablePlatformsView.setPlatformsData(mediaDef.platforms);
            categoryTextView.setText(mediaDef.getDisplayedCategory());

            bindMetadata(mediaDef);

            // In offline mode the method returns before the grid is built, so the related list
            // stays empty and mediaGrid is not replaced.
            if (IplaProcess.getInstance().isOfflineMode()) {
                return;
            }

            mediaGrid = new MediaGrid(this, new RelatedForVodContentLoader(mediaId), GridConfig.relatedVod(-1, -1, null), GridDimensions.from(IplaProcess.getInstance()), null);
            mediaGrid.setOnMediaClickListener(new RelatedMediaClickListener(this));
            // The starting column count comes from the current device orientation;
            // onConfigurationChanged adjusts it later.
            mediaGrid.attach(fragmentContainer, DeviceUtils.isLandscape() ? 4 : 2, 1);
            mediaGrid.getRecyclerView().setNestedScrollingEnabled(false);
            mediaGrid.setPageSize(100);
            mediaGrid.load();
            mediaGrid.setOnLoadListener(new RelatedMediaLoadListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupContent() {
        setContentView(R.layout.activity_lg_dual_screen_vod);
        // Rebinding on every call, including calls from onNewIntent, is needed because
        // setContentView replaces the view tree and the fields must point to the new views.
        ButterKnife.bind(this);

        loadMedia();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        c_2.a("onConfigurationChanged");
        if (mediaGrid != null) {
            mediaGrid.setColumns(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 4 : 2, true);
        }
        // Asks the bound root LinearLayout to be measured again so its children fit the new
        // orientation.
        constraintLayout.requestLayout();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Must come before setupContent, because loadMedia reads mediaId through getIntent;
        // without it the previous item would load again.
        setIntent(intent);
        setupContent();
    }

    public class ContentHolder {
        public final ContentItem content;

        public ContentHolder(ContentItem content) {
            this.content = content;
        }
    }
}
