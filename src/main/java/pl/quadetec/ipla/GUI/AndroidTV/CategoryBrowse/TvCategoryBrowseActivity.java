/*
 * Hosts the TV screen for one category: a grid fragment of media, with an info panel above it
 * holding a title, description, thumbnail and action buttons. onCreate sets up the background,
 * finds views, and attaches focus and click listeners in that order, then reloads the grid. Public
 * methods such as showCategory, setInfoVisible and the visibility setters let other code drive the
 * panel. The panel binds at most once, and line counts are read in posted runnables. The
 * description expands or collapses with a 600 ms height animation. Favorite toggling, remote-key
 * focus rules, background images and navigation and page-view events are also handled here.
 */
package pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v17.leanback.app.BackgroundManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.session.StatusCodeMapper;
import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.MediaCardItem;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCardActivity;
import pl.quadetec.ipla.GUI.AndroidTV.MediaGrid.TvCategoryGridFragment;
import pl.quadetec.ipla.GUI.Common.BaseActivity;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.models.UserMediaChangedEvent;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.Media.MEDIA_TYPE;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.MediaUtils;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.FavoritesManager;

public class TvCategoryBrowseActivity extends BaseActivity {

	private static final boolean enabled = true;
	private static String sortLabel;
	private static String defaultAllLabel;
	/**
	 * Static handle to the running activity. It is set in onCreate and cleared to null in
	 * onDestroy.
	 */
	public static TvCategoryBrowseActivity instance;

	/**
	 * The package-private view fields let this package's listeners and runnables use them
	 * directly.
	 */
	TextView titleView;
	TextView descriptionView;
	private TextView categoryView;
	private LoadingWheel loadingWheel;
	private LoadingWheel paginationLoadingWheel;
	private LinearLayout retryLayout;
	private LinearLayout retryLayoutBottom;
	TvCategoryGridFragment gridFragment;
	RelativeLayout infoLayout;
	LinearLayout buttonLayout;
	Button expandInfoButton;
	Button descriptionCloseButton;
	private SimpleDraweeView thumbnailView;

	private Button retryButton;
	private Button retryButtonBottom;
	private Button sortButton;
	private Button subcategoryButton;
	private Button observeButton;
	private Button playbackButton;

	private String categoryPath;

	private final String TAG = TvCategoryBrowseActivity.class.getSimpleName();

	/**
	 * Fallback drawable used whenever no category image is available or setting one fails.
	 */
	Drawable defaultBackground;
	BackgroundManager backgroundManager;
	/**
	 * Last state requested through setInfoVisible. When it is false, getFirstVisibleButton returns
	 * null, so the up key cannot focus a button that has slid out.
	 */
	private boolean infoVisible = true;
	/**
	 * Info panel height, read from its layout params in showCategory before any animation changes
	 * it. It is the collapse target and the base of getAvailableHeight.
	 */
	private int collapsedHeight;
	/**
	 * Stays 0 until bindDescription sees a one-line title and sets it to 2. It feeds
	 * getMaxDescriptionLines.
	 */
	private int titleLines;
	/**
	 * Makes onSubcategorySelected skip tracking on its first call only.
	 */
	private boolean initialSelection = true;
	/**
	 * Set by a recently-viewed change event and consumed in onResume.
	 */
	private boolean pendingRefresh = false;
	/**
	 * While true, onKeyDown consumes every key.
	 */
	private boolean descriptionExpanded = false;
	/**
	 * Once the first non-null category is bound, showCategory ignores every later call.
	 */
	private boolean categoryBound;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		sortLabel = IplaProcess.getInstance().getString(R.string.tv_sort);
		defaultAllLabel = IplaProcess.getInstance().getString(R.string.category_default_all);
		setContentView(R.layout.tv_activity_category_browser);

		if (getIntent() != null) {
			categoryPath = getIntent().getStringExtra("prismCategoryPath");
		}

		// Listeners can only be attached after findViews assigns the buttons. The grid is reloaded
		// last, after every view field is set.
		initBackground();
		findViews();
		setFocusListeners();
		setClickListeners();

		gridFragment.reload();

		// Sent only on a fresh start, not on recreation from saved state. -1 is the default for a
		// missing source view id. The same 11 is passed as the source view id in launchFirstVod.
		if (savedInstanceState == null) {
			int sourceViewId = getIntent().getIntExtra("appeventsSourceViewId", -1);
			AppEvents.getInstance().sendEvent(
					AppEventFactory.navigationEvent(
							11, sourceViewId, null, Integer.parseInt(getIntent().getStringExtra("categoryID"))));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Registration happens in onStart, so the activity receives events from then until
		// destruction, including while stopped.
		EventBus.getDefault().unregister(this);
		instance = null;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UserMediaChangedEvent event) {
		// Only recently-viewed changes count. The grid refresh is deferred to onResume, which
		// applies and clears the flag.
		if (event.recentlyViewedChanged) {
			pendingRefresh = true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the description is expanded, no key reaches the grid or super. Back starts the
		// collapse, and every other key is dropped.
		if (descriptionExpanded) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				setDescriptionExpanded(false);
			}
			return true;
		}
		else {
			// Up from the grid's first row moves focus to the first visible action button. The key
			// is still passed on to super.
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
				if (gridFragment != null) {
					if (gridFragment.isInFirstRow()) {
						final View view = getFirstVisibleButton();
						if (view != null) { view.requestFocus(); }
					}
				}
			}

			// Left in the grid's first column is consumed here and never reaches super, unless an
			// action button holds focus.
			if (!isButtonFocused() && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				if (gridFragment != null) {
					if (gridFragment.isFirstColumn()) {
						return true;
					}
				}
			}

			// Down in the last row moves focus to the bottom retry button, but only while its
			// layout is visible.
			if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				if (retryLayoutBottom != null) {
					if (retryLayoutBottom.getVisibility() == View.VISIBLE) {
						if (retryButtonBottom != null) {
							if (gridFragment != null) {
								if (gridFragment.isInLastRow()) {
									retryButtonBottom.requestFocus();
								}
							}
						}
					}
				}
			}

			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A page view and category hit are sent on every resume, not only the first.
		trackBrowsingEvent();
		if (pendingRefresh) {
			if (gridFragment != null) { gridFragment.notifyItemsChanged(); }
			pendingRefresh = false;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// EventBus throws when an object registers twice, and onStart runs each time the activity
		// returns to the foreground, hence the check.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * Expanding raises the line limits and swaps the buttons for the close button before the panel
	 * grows. Collapsing leaves the long text and close button in place until ExpandStateRunnable
	 * runs. The delay equals the 600 ms animation, so that runnable fires as the shrink ends.
	 */
	final void setDescriptionExpanded(final boolean expanded) {
		descriptionExpanded = expanded;
		if (expanded) {
			titleView.setMaxLines(getTitleMaxLines(expanded));
			descriptionView.setMaxLines(getMaxDescriptionLines(expanded));
			buttonLayout.setVisibility(View.GONE);
			descriptionCloseButton.setVisibility(View.VISIBLE);
			descriptionCloseButton.requestFocus();
		}
		animateDescriptionHeight(expanded, 600);
		new Handler().postDelayed(new ExpandStateRunnable(this, expanded), 600);
	}

	/**
	 * Shows the expand button when the description reaches its collapsed line limit and its last
	 * line is ellipsized. It never hides the button. Example: titleLines 2 gives a limit of 7, so
	 * seven lines with an ellipsis on the seventh reveal it. Before text layout exists,
	 * getLayout() returns null and the exception is only printed.
	 */
	final void checkDescriptionEllipsis() {
		try {
			int lineCount = descriptionView.getLineCount();
			final int ellipsisCount = descriptionView.getLayout().getEllipsisCount(lineCount - 1);
			final boolean hasEllipsis = lineCount >= getMaxDescriptionLines(false) && ellipsisCount > 0;
			if (hasEllipsis) {
				setExpandInfoButtonVisible(true);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A page view is always sent. The category hit is sent only with a known path, and any
	 * Throwable from it is printed rather than rethrown.
	 */
	private void trackBrowsingEvent() {
		IplaProcess.getInstance().sendPageView();
		try {
			if (categoryPath != null) {
				GemiusPrismTracker.sendHit("Interfejs/Przeglądanie", categoryPath);
			}
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * If the observed ids are null, favorites are loaded once with no callback. If they are still
	 * null, the toggle does nothing. Ids are compared as strings, and removal passes a one-element
	 * list.
	 */
	final void toggleFavorite() {
		if (null == FavoritesManager.getObservedIds()) FavoritesManager.loadFavorites(null);
		if (null == FavoritesManager.getObservedIds()) return;

		if (FavoritesManager.getObservedIds().contains(String.valueOf(gridFragment.getCategoryId()))) {
			FavoritesManager.unsubscribeCategories(Arrays.asList(gridFragment.getCategoryId()), new ObserveRemoveCallback(this));
		}
		else {
			FavoritesManager.subscribeCategory(gridFragment.getCategoryId(), new ObserveAddCallback(this));
		}
	}

	/**
	 * Reads adapter item 0 as a MediaCardItem. An empty adapter or another item type throws, which
	 * launchFirstVod catches.
	 */
	private MediaDef getFirstMediaDef() {
		MediaDef mediaDef = null;
		if (gridFragment != null) {
			mediaDef = ((MediaCardItem) gridFragment.getAdapter().get(0)).getMediaDef();
		}
		return mediaDef;
	}

	/**
	 * Both margin helpers return 0 when the thumbnail's params are not RelativeLayout params or
	 * are missing.
	 */
	private int getBottomMargin() {
		try {
			final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) thumbnailView.getLayoutParams();
			return lp.bottomMargin;
		}
		catch (Exception e) {
			return 0;
		}
	}

	private int getTopMargin() {
		try {
			final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) thumbnailView.getLayoutParams();
			return lp.topMargin;
		}
		catch (Exception e) {
			return 0;
		}
	}

	final int getTitleMaxLines(boolean expanded) {
		return expanded ? 3 : 2;
	}

	/**
	 * Example: titleLines 2 gives 7 collapsed and 23 expanded lines. While it is still 0, the
	 * limits are 5 and 19.
	 */
	final int getMaxDescriptionLines(boolean expanded) {
		return expanded ? titleLines * 2 + 19 : titleLines + 5;
	}

	/**
	 * Example: a collapsed height of 400 with 20 top and 20 bottom margin leaves 360 for the
	 * thumbnail.
	 */
	private int getAvailableHeight() {
		try {
			return collapsedHeight - getTopMargin() - getBottomMargin();
		}
		catch (Exception e) {
			return infoLayout.getLayoutParams().height;
		}
	}

	/**
	 * Checks the five action buttons but not the description close button.
	 */
	private boolean isButtonFocused() {
		return sortButton.isFocused() || observeButton.isFocused() || subcategoryButton.isFocused() || playbackButton.isFocused() ||
				expandInfoButton.isFocused();
	}

	/**
	 * Opens the media card for the grid's first item with auto-play. A null grid, null media def
	 * or empty adapter throws inside the try and ends in an error toast. Request code 5005 returns
	 * through onActivityResult.
	 */
	final void launchFirstVod() {
		try {
			final MediaDef firstMediaDef = getFirstMediaDef();
			final Intent intent = new Intent(this, MediaCardActivity.class);
			intent.putExtra("keyMediaId", firstMediaDef.mediaId);
			intent.putExtra("keyMediaCpId", firstMediaDef.mediaCpid);
			intent.putExtra("keyMediaType", MEDIA_TYPE.VOD);
			intent.putExtra("launchPlayerWithAutoPlayFromTvReco", true);
			intent.putExtra("appeventsSourceViewId", 11);
			startActivityForResult(intent, 5005);
		}
		catch (Exception e) {
			DebugLog.verbose(TAG, "Error during launching first category vod: " + DebugLog.getStackTraceString(e));
			Toaster.showLong(IplaProcess.getInstance().getResources().getString(R.string.player_state_error_dialog_text), this);
		}
	}

	/**
	 * Attaches the leanback background manager to this window and shows the default drawable. On
	 * failure the stack is printed, and later background calls rely on their null checks.
	 */
	private void initBackground() {
		try {
			backgroundManager = BackgroundManager.getInstance(this);
			backgroundManager.attach(getWindow());
			defaultBackground = getResources().getDrawable(R.drawable.default_background);
			backgroundManager.setDrawable(defaultBackground);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Puts the button row at the bottom of the thumbnail area. Example: top 20, available 360,
	 * button height 60 and button margin 10 give y = 20 + 360 - 60 - 10 = 310. This relies on
	 * collapsedHeight, so showCategory sets it first.
	 */
	private void positionButtons() {
		final float infoY = getTopMargin();
		final float infoHeight = getAvailableHeight();
		final float buttonHeight = observeButton.getLayoutParams().height;
		final float buttonMargin = getButtonTopMargin(observeButton);
		final float y = infoY + infoHeight - buttonHeight - buttonMargin;
		buttonLayout.setY(y);
	}

	/**
	 * Any of these buttons missing from the layout is skipped by setFocusAnimation.
	 */
	private void setFocusListeners() {
		setFocusAnimation(observeButton);
		setFocusAnimation(sortButton);
		setFocusAnimation(subcategoryButton);
		setFocusAnimation(playbackButton);
		setFocusAnimation(expandInfoButton);
	}

	/**
	 * Both retry buttons share one listener instance.
	 */
	private void setClickListeners() {
		final SafeActionClickListener safeActionClickListener = new SafeActionClickListener(this);
		retryButton.setOnClickListener(safeActionClickListener);
		retryButtonBottom.setOnClickListener(safeActionClickListener);

		sortButton.setOnClickListener(new FirstActionClickListener(this));
		subcategoryButton.setOnClickListener(new SecondActionClickListener(this));
		observeButton.setOnClickListener(new RefreshClickListener(this));
		playbackButton.setOnClickListener(new ShowClickListener(this));
		expandInfoButton.setOnClickListener(new EnableClickListener(this));
		descriptionCloseButton.setOnClickListener(new DisableClickListener(this));
	}

	/**
	 * Must run after setContentView. Title, description, thumbnail and close button are looked up
	 * inside infoLayout, and action buttons inside buttonLayout, so those two layouts are found
	 * first.
	 */
	private void findViews() {
		loadingWheel = (LoadingWheel) findViewById(R.id.category_browse_fragment_loading_wheel);
		paginationLoadingWheel = (LoadingWheel) findViewById(R.id.category_browse_fragment_pagination_loading_wheel);
		retryLayout = (LinearLayout) findViewById(R.id.category_browse_fragment_retry_layout);
		retryButton = (Button) findViewById(R.id.category_browse_fragment_retry_button);
		retryLayoutBottom = (LinearLayout) findViewById(R.id.category_browse_fragment_retry_layout_bottom);
		retryButtonBottom = (Button) findViewById(R.id.category_browse_fragment_retry_button_bottom);
		gridFragment = (TvCategoryGridFragment) getFragmentManager().findFragmentById(R.id.category_vertical_grid_fragment);
		infoLayout = (RelativeLayout) findViewById(R.id.category_info_layout);
		titleView = (TextView) infoLayout.findViewById(R.id.category_info_text_title);
		categoryView = (TextView) infoLayout.findViewById(R.id.category_info_text_category);
		descriptionView = (TextView) infoLayout.findViewById(R.id.category_info_text_description);
		thumbnailView = (SimpleDraweeView) infoLayout.findViewById(R.id.category_info_thumbnail);
		buttonLayout = (LinearLayout) findViewById(R.id.category_info_button_layout);
		sortButton = (Button) buttonLayout.findViewById(R.id.category_sort_button);
		playbackButton = (Button) buttonLayout.findViewById(R.id.category_playback_button);
		subcategoryButton = (Button) buttonLayout.findViewById(R.id.category_subcategory_button);
		observeButton = (Button) buttonLayout.findViewById(R.id.category_observe_button);
		expandInfoButton = (Button) buttonLayout.findViewById(R.id.category_expand_info_button);
		descriptionCloseButton = (Button) infoLayout.findViewById(R.id.category_description_close_button);
	}

	public void setLoadingVisible(boolean visible) {
		setViewVisible(loadingWheel, visible);
	}

	public void setPaginationLoadingVisible(boolean visible) {
		setViewVisible(paginationLoadingWheel, visible);
	}

	/**
	 * Focus moves to the retry button so the remote can press it at once.
	 */
	public void setRetryVisible(boolean visible) {
		setViewVisible(retryLayout, visible);
		if (visible && null != retryButton) {
			retryButton.requestFocus();
		}
	}

	public void setRetryBottomVisible(boolean visible) {
		setViewVisible(retryLayoutBottom, visible);
	}

	public void setSortButtonVisible(boolean visible) {
		setViewVisible(sortButton, visible);
	}

	public void setSubcategoryButtonVisible(boolean visible) {
		setViewVisible(subcategoryButton, visible);
	}

	public void setObserveButtonVisible(boolean visible) {
		setViewVisible(observeButton, visible);
	}

	public void setExpandInfoButtonVisible(boolean visible) {
		setViewVisible(expandInfoButton, visible);
	}

	public void setSortButtonText(String text) {
		if (null != sortButton) {
			sortButton.setText(text);
		}
	}

	/**
	 * A null label is ignored and the current text is kept.
	 */
	public void setObserveButtonText(String text) {
		if (text != null) {
			observeButton.setText(text);
		}
	}

	/**
	 * Hides with GONE rather than INVISIBLE, so hidden views free their space and
	 * getFirstVisibleButton skips them. A null view is ignored.
	 */
	private void setViewVisible(View view, boolean visible) {
		if (null == view) return;
		if (visible) {
			view.setVisibility(View.VISIBLE);
		}
		else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * A null drawable or manager is ignored, and exceptions from the manager are swallowed.
	 */
	void setBackground(final Drawable background) {
		if (null != background && null != backgroundManager) {
			try {
				backgroundManager.setDrawable(background);
			}
			catch (Exception e) {
				// ignore
			}
		}
	}

	public void onLoadingStateChanged(boolean isLoading) {
	}

	public void onContentLoaded() {
	}

	/**
	 * The tracking path is always rebuilt from the intent extra, so repeated selections do not
	 * pile up. Example: an extra of "Movies" and selection "Comedy" give "Movies/Comedy". The
	 * default-all label restores the plain extra. A null name changes nothing.
	 */
	public void onSubcategorySelected(String categoryName) {
		if (categoryName == null) {
			return;
		}

		if (subcategoryButton != null) {
			subcategoryButton.setText(categoryName);
		}

		boolean all = categoryName.equals(defaultAllLabel);
		if (all) {
			if (getIntent() != null) {
				categoryPath = getIntent().getStringExtra("prismCategoryPath");
			}
		}
		else {
			categoryPath = getIntent().getStringExtra("prismCategoryPath");
			if (categoryPath != null) {
				categoryPath = categoryPath + "/" + categoryName;
			}
		}
		// The first call only clears the flag. Later calls send a browsing hit with the new path.
		if (!initialSelection) {
			trackBrowsingEvent();
		}
		else {
			initialSelection = false;
		}
	}

	/**
	 * A non-null URL is loaded asynchronously and applied by CategoryImageLoadListener. A null URL
	 * shows the default background.
	 */
	public void loadBackground(String imageUrl) {
		if (null != imageUrl) {
			ImageLoader.getInstance().loadImage(imageUrl, new CategoryImageLoadListener(this));
		}
		else if (backgroundManager != null) {
			setBackground(defaultBackground);
		}
	}

	/**
	 * Runs posted after bindTitle, so the title's line count can reflect the new text. A one-line
	 * title sets titleLines to 2, which raises the description limits. Other counts keep the
	 * previous value.
	 */
	void bindDescription(UIObject categoryItem) {
		if (titleView.getLineCount() == 1) {
			titleLines = 2;
		}
		descriptionView.setMaxLines(getMaxDescriptionLines(false));
		descriptionView.setText(categoryItem.getDisplayedDescription());
	}

	/**
	 * The title starts at its collapsed two-line limit.
	 */
	private void bindTitle(UIObject categoryItem) {
		titleView.setText(categoryItem.getDisplayedTitle());
		titleView.setMaxLines(getTitleMaxLines(false));
		categoryView.setText(categoryItem.getDisplayedCategory());
	}

	private void bindThumbnail(UIObject categoryItem) {
		if (categoryItem != null) {
			final boolean hasPoster = MediaUtils.hasPoster(categoryItem);
			// The thumbnail takes the whole available height of the collapsed panel.
			final int imageHeight = getAvailableHeight();
			// Width follows from the height and the poster or landscape aspect ratio
			final int landscapeWidth = (int) (imageHeight * (1f / (hasPoster ? 1.4091f : 0.5655f)));
			// Example: a height of 360 gives a poster width of (int)(360 / 1.4091) = 255, or a
			// landscape width of (int)(360 / 0.5655) = 636.
			thumbnailView.getLayoutParams().width = landscapeWidth;
			thumbnailView.getLayoutParams().height = imageHeight;
			final String imageUrl = categoryItem.getScaledImageUrl(landscapeWidth, imageHeight, hasPoster, false);
			// With no scaled URL, the thumbnail is hidden instead of showing a stale image.
			if (null != imageUrl) {
				thumbnailView.setVisibility(View.VISIBLE);
				thumbnailView.setImageURI(Uri.parse(imageUrl));
			}
			else {
				thumbnailView.setVisibility(View.GONE);
			}
		}
		else {
			thumbnailView.setVisibility(View.GONE);
		}
	}

	/**
	 * The description is bound in a posted ShowCategoryRunnable, after the title text set here,
	 * rather than inline.
	 */
	private void bindInfo(UIObject categoryItem) {
		if (categoryItem == null) {
			return;
		}
		bindTitle(categoryItem);
		final Handler handler = new Handler();
		final ShowCategoryRunnable runnable = new ShowCategoryRunnable(this, categoryItem);
		handler.post(runnable);
	}

	/**
	 * Binds the info panel once. A null item while nothing is bound hides the panel and removes
	 * the grid's top padding, and this can repeat. The first non-null item binds the thumbnail,
	 * info and button position, then locks out later calls.
	 */
	public void showCategory(UIObject categoryItem) {
		if (categoryBound) {
			return;
		}
		if (categoryItem == null) {
			if (null != infoLayout) {
				infoLayout.setVisibility(View.GONE);
			}
			if (null != gridFragment) {
				gridFragment.applyTopPadding(0);
				gridFragment.updateTitle();
			}
			return;
		}
		// Captured before the panel is shown or animated. getAvailableHeight and
		// animateDescriptionHeight read it.
		collapsedHeight = infoLayout.getLayoutParams().height;
		infoLayout.setVisibility(View.VISIBLE);
		bindThumbnail(categoryItem);
		bindInfo(categoryItem);
		positionButtons();
		categoryBound = true;
	}

	/**
	 * Animates only on a real change, so repeated calls with the same value do nothing. Fill-after
	 * keeps the panel where the slide ends. Sliding in takes 300 ms and sliding out 100 ms.
	 */
	public void setInfoVisible(boolean visible) {
		if (infoLayout != null) {
			if (infoVisible != visible) {
				infoVisible = visible;
				Animation animation = AnimationUtils.loadAnimation(this, visible ? R.anim.slide_in_top_tv : R.anim.slide_out_top_tv);
				animation.setDuration(visible ? 300 : 100);
				animation.setFillAfter(true);
				infoLayout.startAnimation(animation);
			}
		}
	}

	private void setFocusAnimation(Button button) {
		if (button == null) {
			return;
		}
		final ButtonFocusListener buttonFocusListener = new ButtonFocusListener(this, button);
		button.setOnFocusChangeListener(buttonFocusListener);
	}

	/**
	 * Returns 0 for a null button or params that are not LinearLayout params.
	 */
	private int getButtonTopMargin(Button button) {
		if (button == null) {
			return 0;
		}
		try {
			final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) button.getLayoutParams();
			return lp.topMargin;
		}
		catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Starts from the measured height, so a new animation continues from the panel's current size.
	 * It grows to the full screen height or shrinks back to collapsedHeight.
	 */
	private void animateDescriptionHeight(boolean expanded, int duration) {
		final int endHeight = expanded ? ScreenUtils.getScreenHeight() : collapsedHeight;
		final ValueAnimator va = ValueAnimator.ofInt(infoLayout.getMeasuredHeight(), endHeight);
		va.addUpdateListener(new HeightAnimatorListener(this));

		va.setDuration(duration);
		va.start();
	}

	/**
	 * Returns the first visible Button child in layout order and skips any other child type.
	 * Returns null when the panel is slid out or no button is visible.
	 */
	public View getFirstVisibleButton() {
		if (!infoVisible) {
			return null;
		}

		if (null != buttonLayout) {
			final int count = buttonLayout.getChildCount();
			for (int i = 0; i < count; i++) {
				if (buttonLayout.getChildAt(i).getVisibility() == View.VISIBLE && buttonLayout.getChildAt(i) instanceof Button) {
					return buttonLayout.getChildAt(i);
				}
			}
		}

		return null;
	}

	public String getCategoryPath() {
		return categoryPath;
	}

	public boolean isRetryBottomVisible() {
		return retryLayoutBottom != null && retryLayoutBottom.getVisibility() == View.VISIBLE;
	}

	public TvCategoryGridFragment getGridFragment() {
		return gridFragment;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppEvents.getInstance().sendEvent(
				AppEventFactory.navigationEvent(
						11, StatusCodeMapper.mapPlayerError(requestCode), true, Integer.parseInt(getIntent().getStringExtra("categoryID"))));
		super.onActivityResult(requestCode, resultCode, data);
	}
}
