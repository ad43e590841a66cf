/*
 * Shows one packet's details by loading the product for the packetId argument through the injected
 * ProductRepository, using SchedulerUtils.ioToMainTransformer, and delivering it to setProduct.
 * setProduct stores the product, builds a MediaSectionListFragment listing the packet's content,
 * then binds a header view with name, buy button, price, description and platform icons. That
 * header is re-inflated on configuration changes and rebound on EventBus media-flag and marker
 * events. DescriptionToggleListener and EllipsisLayoutListener read its package-private
 * description views and isTextEllipsized.
 */
package pl.quadetec.ipla.GUI.Fragments.PacketFragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.data.model.Product;
import app.domain.product.ProductRepository;
import app.core.rx.SchedulerUtils;
import app.session.StatusCodeMapper;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import pl.quadetec.ipla.Common.DebugLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentConfigurationFactory;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaClickHandler;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGridLayouts;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.section.MediaSectionListFragment;
import pl.quadetec.ipla.GUI.models.MarkerModel;
import pl.quadetec.ipla.GUI.models.MediaFlags;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SectionContentLoaders.PackSectionContentLoader;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.NavigationObject;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.Android.ThumbnailImageUtils;
import pl.quadetec.ipla.Utils.payment.PaymentNavigator;
import pl.quadetec.ipla.Utils.payment.PlusFreeProducts;
import pl.quadetec.ipla.Utils.payment.ProductPriceText;

/** Fragment with packet info.
 * 
 * Requires the "packetId" argument.
 */
public class PacketInfoFragment extends Fragment
{
	private static final String mTag = "PacketInfoFragment";
	private static final boolean ENABLE_DEBUG = false;

	/**
	 * Set from getArguments in onCreateView; getPacketId dereferences it, so it must be set before
	 * any load.
	 */
	private Bundle mArguments;
	private LinearLayout nameLayout;
	private static final int PAGE_SIZE = 20;

	@Inject
	ProductRepository productRepository;
	/**
	 * Stays null until loadProduct succeeds; bindPacket and setupSection treat null as not loaded.
	 */
	private Product product = null;
	/**
	 * Holds the product load subscription; cleared in onDestroyView so a late result does not
	 * touch the discarded views.
	 */
	private final CompositeDisposable disposables = new CompositeDisposable();

	ToggleButton descriptionToggle;
	TextView descriptionShortText, descriptionText;
	private Button buyButton;
	private TextView nameText;
	private TextView subscriptionInfoText;
	private View listHeader;

    private RelativeLayout fragmentContainer;
	private MediaSectionListFragment sectionFragment;
	private RelativeLayout loadingWheelLayout;

    /**
     * Kept across view destruction: onCreateView inflates it only once and returns the same view
     * afterwards, while still starting a new product load each time.
     */
    private View rootView;

	private CompoundButton.OnCheckedChangeListener toggleListener = new DescriptionToggleListener(this);

	private LinearLayout platformsLayout;
	private ImageView pcIcon;
	private ImageView tvIcon;
	private ImageView mobileIcon;
	private ImageView stbIcon;

	private ViewTreeObserver.OnGlobalLayoutListener ellipsisListener = new EllipsisLayoutListener(this);


	private String getPacketId()
	{
		return mArguments.getString("packetId");
	}

	private void loadProduct()
	{
		// The loading wheel is shown on subscribe and hidden in doFinally, which runs on success,
		// error or disposal; errors are only logged, leaving the product null.
		disposables.add(productRepository
				.loadPacket(getPacketId())
				.compose(SchedulerUtils.ioToMainTransformer())
				.doOnSubscribe(disposable -> loadingWheelLayout.setVisibility(View.VISIBLE))
				.doFinally(() -> loadingWheelLayout.setVisibility(View.GONE))
				.subscribe(this::setProduct, error -> DebugLog.error(mTag, DebugLog.getStackTraceString(error))));
	}

	private int orientation;

	private boolean isPacketIdMissing()
	{
		return getPacketId() == null;
	}

	// called from onResume
	private void refreshOnOrientationChange()
	{
		// refresh data after orientation change
		if (orientation != ScreenUtils.getOrientation()) {
			if (sectionFragment != null) {
				sectionFragment.onColumnCountChanged(MediaGridLayouts.getDefaultSpanCount(), false);
			}
		}
		// Updated on every resume, so the next resume compares against the current orientation.
		orientation = ScreenUtils.getOrientation();
	}

	private void updatePlatformIcons()
	{
		List<String> platforms = product.getPlatforms();

		// A null platform list leaves the layout and icons as they were; each known platform key
		// shows its icon only when present in the list.
		if (platforms != null) {
			platformsLayout.setVisibility(View.VISIBLE);
			pcIcon.setVisibility(platforms.contains("pc") ? View.VISIBLE : View.GONE);
			tvIcon.setVisibility(platforms.contains("tv") ? View.VISIBLE : View.GONE);
			mobileIcon.setVisibility(platforms.contains("mobile") ? View.VISIBLE : View.GONE);
			stbIcon.setVisibility(platforms.contains("stb") ? View.VISIBLE : View.GONE);
		}
	}


	private void bindPacket()
	{
		// Needed because refreshViews posts this call to the main looper, and the fragment may be
		// detached by the time it runs.
		if(getActivity() == null || isAdded() == false) {
			return;
		}

		// With an id but no product yet, the name shows a placeholder string followed by the raw
		// id.
		if (!isPacketIdMissing() && this.product == null) {
			String nameText = getActivity().getString(R.string.packet_name_none) + " " + getPacketId();
			this.nameText.setText(nameText);
		}


		if(this.product == null)
		{
			buyButton.setVisibility(View.GONE);
			return;
		}

		String packetName = this.product.getName();

		if(nameText != null)
			nameText.setText(packetName);

		// Shown only when the product offers an access action; a click starts the payment access
		// flow from this fragment.
		buyButton.setVisibility(PlusFreeProducts.hasAccessAction(this.product) ? View.VISIBLE : View.GONE);
		buyButton.setText(PlusFreeProducts.getActionText(this.product));
		buyButton.setOnClickListener(view -> {
			PaymentNavigator paymentNavigator = new PaymentNavigator();
			paymentNavigator.startAccessFlowFromFragment(this.product, this);
		});

		subscriptionInfoText.setText(ProductPriceText.getPriceText(this.product));

		// description

		String packDescText = this.product.getDescription();
		descriptionShortText.setText(Html.fromHtml(packDescText, null, null));
		// Registered on each bind; after layout, the listener hides the toggle if the short text
		// fits without ellipsis.
		descriptionShortText.getViewTreeObserver().addOnGlobalLayoutListener(this.ellipsisListener);
		descriptionText.setText(Html.fromHtml(packDescText, null, null));

		updatePlatformIcons();

		// thumbnail
		if (ScreenUtils.isTablet())
			updateThumbnail();
	}

	private void setupSection()
	{
		if(product == null || getActivity() == null)
			return;

		// One item per row for each of the three row entries passed to the section.
		final int PER_ROW = 1;
		int[] numberOfItemsInRows = {PER_ROW, PER_ROW, PER_ROW};

		// An existing section is reset before it is replaced, since setProduct runs again after
		// each new load.
		if (sectionFragment != null)
		{
			sectionFragment.reset();
		}

		sectionFragment = new MediaSectionListFragment(
				getActivity(),
				MediaContentConfigurationFactory.createMixedSection(-1, PAGE_SIZE, null),
				new PackSectionContentLoader(product.getId()),
				MediaGridLayouts.getSpanCounts(),
				numberOfItemsInRows,
				listHeader,
				null);

		// Set page size
		sectionFragment.setPageSizeIfValid(PAGE_SIZE);

		sectionFragment.setItemClickListener(this::openNavigationObject);

		sectionFragment.initLayout(fragmentContainer);
		sectionFragment.showContent();
		sectionFragment.showEmptyState();
	}

	private Thumbnail thumbnail = new Thumbnail();
	private ImageView activeThumbnail;

	private void updateThumbnail()
	{
		String squareUrl = product.getIconSquareUrl();

		if(squareUrl != null)
		{
			int size = (int)getActivity().getResources().getDimension(R.dimen.packet_thumbnail_size);

			thumbnail.addSource(squareUrl, size, size);
		}

		// show smaller/bigger thumbnail view
		double percentage = 0.29; // 29%
		int width = ScreenUtils.getScreenWidth();
		if (ScreenUtils.isTablet() && ScreenUtils.isLandscape())
		{
			percentage = 0.15;
		}

		// For example, a 1200 px wide landscape tablet gives 1200 * 0.15 = 180 px, and a 1000 px
		// portrait tablet gives 290 px; the compound assignment truncates the result to int.
		width *= percentage;

		ThumbnailImageUtils.showThumbnailSized(activeThumbnail, thumbnail, width, false);
		activeThumbnail.setVisibility(View.VISIBLE);
	}

    public Product getProduct()
    {
        return this.product;
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(41, StatusCodeMapper.mapPlayerError(requestCode),true));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Recreates the header views from the current configuration's layout, rebinds them and
		// gives the new header to the section, replacing every header view reference.
		inflateHeader(getActivity().getLayoutInflater());
		bindPacket();
		if (this.sectionFragment != null) {
			sectionFragment.setHeaderView(listHeader);
			sectionFragment.onColumnCountChanged(-1, false);
		}
		// Recording the orientation here means the next onResume sees no change and skips a second
		// relayout.
		orientation = ScreenUtils.getOrientation();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Injection runs before super.onCreate, so productRepository is set before onCreateView
		// starts a load.
		AndroidSupportInjection.inject(this);
		super.onCreate(savedInstanceState);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vcontainer, Bundle savedInstanceState)
    {
        mArguments = getArguments();

		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_packet_info_structure, vcontainer, false);
			loadingWheelLayout = (RelativeLayout) rootView.findViewById(R.id.packet_info_fragment_loading_wheel_layout);
			fragmentContainer = (RelativeLayout) rootView.findViewById(R.id.fragment_packet_info_container);

			inflateHeader(inflater);

			orientation = ScreenUtils.getOrientation();
		}

        // Runs on every onCreateView, including when rootView is reused after the back stack
        // returns to this fragment.
        loadProduct();

        return rootView;
    }

	@Override
	public void onDestroyView() {
		// clear, unlike dispose, leaves the container usable for the load started by the next
		// onCreateView.
		disposables.clear();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// onStart registers only when not already registered, since it runs each time the fragment
		// starts; the registration then lasts until onDestroy.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MediaFlags mediaFlags)
	{
		// Both subscribed event types only trigger a header rebind; the payload is ignored.
		refreshViews();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		refreshOnOrientationChange();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	public void refreshViews()
    {
    	try
    	{
            // Posting defers the bind to a later main-thread message; bindPacket then checks
            // attachment itself.
            if(getActivity() != null)
                new Handler(Looper.getMainLooper()).post(this::bindPacket);
    	}
    	catch (Throwable e)
		{
			e.printStackTrace();
		}
    }

	private void openNavigationObject(NavigationObject navigationObject)
	{
		// The navigation object is cast to Filter, so section items must be filters; the title is
		// the packet name, a colon and the item name.
		MediaClickHandler.openPackContent(
				getActivity(),
				product.getId(),
				(Filter)navigationObject,
				product.getName() + ": " + navigationObject.getName());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MarkerModel channel)
	{
		refreshViews();
	}

    private void inflateHeader(LayoutInflater inflater) {
        // Inflated with no parent; the view is later handed to the section list as its header.
        listHeader = inflater.inflate(R.layout.fragment_packet_info_list_header, null);

		buyButton = (Button) listHeader.findViewById(R.id.packet_buy_button);
		descriptionToggle = (ToggleButton) listHeader.findViewById(R.id.packet_description_expand_button);
		nameText = (TextView) listHeader.findViewById(R.id.packet_name_textView);
		descriptionShortText = (TextView) listHeader.findViewById(R.id.packet_description_short_textView);
		descriptionText = (TextView) listHeader.findViewById(R.id.packet_description_textView);
		activeThumbnail = (ImageView) listHeader.findViewById(R.id.packet_active_thumbnail_ImageView);
		nameLayout = (LinearLayout) listHeader.findViewById(R.id.packet_name_layout);

		nameLayout.setVisibility(ScreenUtils.isTablet() ? View.GONE : View.VISIBLE);

		subscriptionInfoText = (TextView) listHeader.findViewById(R.id.packet_subscription_info_textView);

		platformsLayout = (LinearLayout) listHeader.findViewById(R.id.packet_platforms_layout);
		pcIcon = (ImageView) listHeader.findViewById(R.id.packet_availability_pc_image);
		tvIcon = (ImageView) listHeader.findViewById(R.id.packet_availability_tv_image);
		mobileIcon = (ImageView) listHeader.findViewById(R.id.packet_availability_mobile_image);
		stbIcon = (ImageView) listHeader.findViewById(R.id.packet_availability_stb_image);

		// Attached to each new header, because views from an earlier inflation are replaced.
		descriptionToggle.setOnCheckedChangeListener(toggleListener);
	}

	private void setProduct(Product product) {
		this.product = product;
		setupSection();
		bindPacket();
	}

	boolean isTextEllipsized(TextView textView) {
        // Null until the view has been laid out, in which case the text counts as not ellipsized.
        Layout l = textView.getLayout();
        boolean isEllipsized = false;

        if (l != null) {
            int lines = l.getLineCount();
            if(lines > 0) {
                // Only the last laid-out line is checked: with 3 lines, getEllipsisCount(2) > 0
                // means the text was cut.
                if (l.getEllipsisCount(lines- 1) > 0)
                    isEllipsized = true;
            }
        }

        return isEllipsized;
    }
}
