/*
 * Holds one channel package as a serializable set of strings, flags and payment options filled
 * through setters, and adapts it to the UIObject contract for list and card views. Display methods
 * mostly return stored fields directly, while the description is parsed as HTML on each call.
 * findPaymentOption searches the stored options by id, and mShowPrice, which a subclass may clear
 * in its constructor, decides what isAvailable reports.
 */
package pl.quadetec.ipla.Payments;

import android.text.Html;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import pl.quadetec.ipla.GUI.AndroidTV.dialogs.ArtworkUtils;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectTypes;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Media.MEDIA_TYPE;
import pl.quadetec.ipla.R;

/**
 * Klasa pakietu - zestawu kanałów
 */

public class Pack implements Serializable, UIObject {

	public static final int NONE = -1;
	/**
	 * Type and location constants are plain strings with no logic in this class; any matching
	 * against mTags or other fields happens in the calling code.
	 */
	public static final String WORLD_TYPE = "WORLD";
	public static final String VIP_TYPE = "VIP";
	public static final String FILM_TYPE = "FILM";
	public static final String HBO_TYPE = "HBO";
	public static final String LOCATION_WORLD = "loc:world";
	public static final String LOCATION_PL = "loc:pl";

	/**
	 * Fixed stream version for Java serialization; stored objects read back only while the field
	 * layout stays compatible with it.
	 */
	private static final long serialVersionUID = 0L;
	/**
	 * Starts as an empty list, so getTags returns non-null unless setTags is given null; the
	 * getter returns this same list, so caller changes show up here.
	 */
	protected List<String> mTags = new ArrayList<String>();
	private String mTitle;
	private String mPackId;
	private String mMediaId;
	private String mShortName;
	private String mLogoUrl;
	private String mThumbnailUrl;
	private String mDescription;
	private String mPrice;
	private String mPriceVerbose;
	/**
	 * Starts empty; getPaymentOptions returns the live Vector and setPaymentOptions swaps the
	 * reference, so findPaymentOption sees whatever was last placed here.
	 */
	private Vector<PaymentOptions> mPaymentOptions = new Vector<>();
	private boolean mVisible;
	private boolean mEnabled;
	private boolean mOnline;
	private String mIconUrl;
	private boolean mTop;
	private boolean mPromoted;
	private String mFullName;
	private String mImageUrl;
	private String mProductCode;
	private String mBannerUrl;
	/**
	 * Backs isAvailable; true for plain packs, and UserPack's constructor sets it to false.
	 */
	protected boolean mShowPrice = true;


	//region getters
	public String getShortName() {
		return mShortName;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getIconUrl() {
		return mIconUrl;
	}

	public String getProductCode() {
		return mProductCode;
	}

	public String getBannerUrl() {
		return mBannerUrl;
	}

	public String getLogoUrl() {
		return mLogoUrl;
	}

	public String getPackId() {
		return mPackId;
	}

	public String getThumbnailUrl() {
		return mThumbnailUrl;
	}

	/**
	 * Reads the same mMediaId field that getMediaId returns.
	 */
	public String getMediaKey() {
		return mMediaId;
	}

	public String getPriceVerbose() {
		return mPriceVerbose;
	}

	public String getTitle() {
		return mTitle;
	}

	public Vector<PaymentOptions> getPaymentOptions() {
		return mPaymentOptions;
	}

	public List<String> getTags() {
		return mTags;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public String getFullName() {

		return this.mFullName;
	}

	public MEDIA_TYPE getMediaType() {
		return MEDIA_TYPE.PACKET;
	}
	//endregion

	//region boolean getters

	public boolean isVisible() {
		return mVisible;
	}

	public boolean getVisible() {
		return mVisible;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public boolean isOnline() {
		return mOnline;
	}

	public boolean isTop() {
		return mTop;
	}

	public boolean isPromoted() {
		return mPromoted;
	}

	//endregion

	//region setters
	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	public void setOnline(boolean online) {
		mOnline = online;
	}

	public void setTags(List<String> tags) {
		mTags = tags;
	}

	public void setPaymentOptions(Vector<PaymentOptions> paymentOptions) {
		this.mPaymentOptions = paymentOptions;
	}

	public void setTitle(String title) {
		this.mTitle= title;
	}

	public void setFullName(String fullName) {
		this.mFullName = fullName;
	}

	public void setPrice(String price) {
		this.mPrice = price;
	}

	public void setPriceVerbose(String mPriceVerbose) {
		this.mPriceVerbose = mPriceVerbose;
	}

	public void setTop(boolean top) {
		mTop = top;
	}

	public void setPackId(String packId) {
		mPackId = packId;
	}

	public void setShortName(String shortName) {
		this.mShortName = shortName;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public void setIconUrl(String iconUrl) {
		mIconUrl = iconUrl;
	}

	public void setProductCode(String productCode) {
		this.mProductCode = productCode;
	}

	public void setBannerUrl(String bannerUrl) {
		this.mBannerUrl = bannerUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.mLogoUrl = logoUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.mThumbnailUrl = thumbnailUrl;
	}

	public void setMediaId(String mediaId) {
		this.mMediaId = mediaId;
	}

	public void setPromoted(boolean promoted) {
		mPromoted = promoted;
	}

	public void setImageUrl(String image) {
		mImageUrl = image;
	}

	/**
	 * Linear, case-insensitive search that returns the first match in list order, or null when
	 * nothing matches or the argument is null; e.g. "PLAN1" finds an option whose id is "plan1".
	 * Each stored option needs a non-null id because getId() is dereferenced.
	 */
	public PaymentOptions findPaymentOption(String paymentOptionId){

		for(int i = 0; i < mPaymentOptions.size(); i++){
			if(mPaymentOptions.get(i).getId().equalsIgnoreCase(paymentOptionId)){
				return mPaymentOptions.get(i);
			}
		}

		return null;
	}

	public void setEnabled(boolean enabled) {
		this.mEnabled = enabled;
	}

	//endregion

	@Override
	public CharSequence getDisplayedTitle() {
		return mTitle;
	}

	@Override
	public CharSequence getDisplayedDescription() {
		// Keeps Html.fromHtml away from a null source, so an unset description yields null rather
		// than empty styled text.
		if (mDescription == null){
			return null;
		}
		// Parses the stored markup on every call and returns styled text, not the raw string.
		return Html.fromHtml(mDescription);
	}

	@Override
	public CharSequence getDisplayedOngoingLive() {
		return null;
	}

	@Override
	public CharSequence getDisplayedCategory() {
		// Localized label from the application's string resources, the same for every pack.
		return IplaProcess.getInstance().getString(R.string.packet);
	}

	@Override
	public CharSequence getDisplayedPrice() {
		return mPrice;
	}

	@Override
	public boolean isAvailable() {
		// Returns the price-visibility flag, so a UserPack reads as unavailable even when its
		// fields are filled.
		return mShowPrice;
	}

	@Override
	public CharSequence getDisplayedProgramItem() {
		return null;
	}

	@Override
	public int getAgeRestriction() {
		return 0;
	}

	@Override
	public boolean isPremium() {
		return false;
	}

	@Override
	public String getMediaId() {
		return mMediaId;
	}

	@Override
	public UIObjectTypes getUIObjectType() {
		return UIObjectTypes.PACK;
	}

	@Override
	public float getPriceValue(String serviceId, boolean cancelled) {
		// Ignores both arguments and always returns 1.
		return 1;
	}

	@Override
	public String getImageUrl(int width, int height) {
		// Width and height are ignored; ArtworkUtils receives the whole pack and builds the URL.
		return ArtworkUtils.getPackBackgroundUrl(this);
	}

	@Override
	public String getScaledImageUrl(int width, int height, boolean frontCover, boolean keepRatio) {
		// Returns the banner URL whatever size, cover or ratio flags are requested.
		return this.getBannerUrl();
	}

}
