/*
 * Holds one pay-per-view offer: ids, name and description, icons, a real price and three durations
 * each paired with display text, sale flags and a PayType list. The constructor marks numeric
 * fields with -1 so unset values differ from a real zero, and toString prints the fields as a
 * JSON-looking string for logging. Unlike PaymentOptions it is not Serializable, and payTypes has
 * no setter, so the list is filled through the Vector getPayTypes returns.
 */
package pl.quadetec.ipla.Payments;

import java.util.Vector;

import pl.quadetec.ipla.Payments.PayTypes.PayType;

public class PpvOffer {

	private final String tag = "PPV";
	@SuppressWarnings ("unused")
	private final boolean legacy;
	private String id;
	private String name;
	private String description;
	private String iconUrl;
	private String iconSquareUrl;
	private String iconWwwUrl;
	/**
	 * Holds -1 after construction until setRealPrice is called, letting readers see that no price
	 * was supplied.
	 */
	private int realPrice;
	private String realPriceVerbose;
	private long duration;
	private String durationVerbose;
	private long licenseDuration;
	private String licenseDurationVerbose;
	private long tokenDuration;
	private String tokenDurationVerbose;
	private boolean forSale;
	private boolean inSc;
	private String gemiusId;
	/**
	 * Not touched by the constructor, so it starts null, and toString does not include it.
	 */
	private String offerId;
	private Vector<PayType> payTypes;
	/**
	 * Sets each field explicitly: strings null, booleans false, realPrice and the three durations
	 * -1, and payTypes an empty Vector; offerId is the one field left to its default null.
	 */
	public PpvOffer() {
		legacy = false;

		id = null;
		name = null;
		description = null;
		iconUrl = null;
		iconSquareUrl = null;
		iconWwwUrl = null;
		// -1 rather than 0, so a price of 0 set later can be told apart from no price at all.
		realPrice = -1;
		realPriceVerbose = null;
		// Same -1 marker for all three durations, distinct from a real zero-length duration.
		duration = -1;
		durationVerbose = null;
		licenseDuration = -1;
		licenseDurationVerbose = null;
		tokenDuration = -1;
		tokenDurationVerbose = null;
		forSale = false;
		inSc = false;
		gemiusId = null;
		payTypes = new Vector<PayType>();
	}

	//region getters
	public String getDescription() {
		return description;
	}

	public long getDuration() {
		return duration;
	}

	public String getDurationVerbose() {
		return durationVerbose;
	}

	public String getOfferId() {
		return offerId;
	}

	public String getIconSquareUrl() {
		return iconSquareUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getIconWwwUrl() {
		return iconWwwUrl;
	}

	public String getId() {
		return id;
	}

	public long getLicenseDuration() {
		return licenseDuration;
	}

	public String getLicenseDurationVerbose() {
		return licenseDurationVerbose;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the live Vector, the only way to add pay types since no setter exists.
	 */
	public Vector<PayType> getPayTypes() {
		return payTypes;
	}

	public int getRealPrice() {
		return realPrice;
	}

	public String getRealPriceVerbose() {
		return realPriceVerbose;
	}

	public long getTokenDuration() {
		return tokenDuration;
	}

	public String getTokenDurationVerbose() {
		return tokenDurationVerbose;
	}

	public boolean isForSale() {
		return forSale;
	}

	public boolean isInSc() {
		return inSc;
	}

	public String getGemiusId() {
		return gemiusId;
	}

	//endregion
	//region functions
	@Override
	public String toString(){
		// Values go between quotes as they are, so -1 markers and booleans appear as quoted text
		// and nulls as the word null; offerId is left out. Keys use an m prefix, e.g. realPrice is
		// printed under mRealPrice and forSale under mForsale.
		String sReturn = "{\"mId\": \"" + id +	"\","+
				"\"mName\": \"" + name + "\","+
				"\"mDescription\": \"" + description +	 "\","+
				"\"mIconUrl\": \"" + iconUrl +	"\","+
				"\"mIconSquareUrl\": \"" + iconSquareUrl + "\","+
				"\"mIconWWWUrl\": \"" + iconWwwUrl + "\","+
				"\"mRealPrice\": \"" + realPrice + "\","+
				"\"mRealPriceVerbose\": \"" + realPriceVerbose + "\","+
				"\"mDuration\": \"" + duration + "\","+
				"\"mDurationVerbose\": \"" + durationVerbose + "\","+
				"\"mLicenseDuration\": \"" + licenseDuration + "\","+
				"\"mLicenseDurationVerbose\": \"" + licenseDurationVerbose + "\","+
				"\"mTokenDuration\": \"" + tokenDuration + "\","+
				"\"mTokenDurationVerbose\": \"" + tokenDurationVerbose + "\","+
				"\"mForsale\": \"" + forSale + "\","+
				"\"mIsInSc\": \"" + inSc +	"\","+
				"\"mGemiusId\": \"" + gemiusId + "\","+
				"\"mPayTypes\": \"" + (payTypes != null ? payTypes.toString() : "null") + "\"}";
		return sReturn;
	}

	//endregion

	//region setters

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDurationVerbose(String durationVerbose) {
		this.durationVerbose = durationVerbose;
	}

	public void setTokenDuration(long tokenDuration) {
		this.tokenDuration = tokenDuration;
	}

	public void setIconSquareUrl(String iconSquareUrl) {
		this.iconSquareUrl = iconSquareUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setIconWwwUrl(String iconWwwUrl) {
		this.iconWwwUrl = iconWwwUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLicenseDurationVerbose(String licenseDurationVerbose) {
		this.licenseDurationVerbose = licenseDurationVerbose;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRealPriceVerbose(String realPriceVerbose) {
		this.realPriceVerbose = realPriceVerbose;
	}

	public void setTokenDurationVerbose(String tokenDurationVerbose) {
		this.tokenDurationVerbose = tokenDurationVerbose;
	}

	/**
	 * Replaces the -1 marker; no range check, so any negative value is stored as given.
	 */
	public void setRealPrice(int realPrice) {
		this.realPrice = realPrice;
	}

	public void setLicenseDuration(long licenseDuration) {
		this.licenseDuration = licenseDuration;
	}

	public void setGemiusId(String gemiusId) {
		this.gemiusId = gemiusId;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setInSc(boolean inSc) {
		this.inSc = inSc;
	}

	public void setForSale(boolean forSale) {
		this.forSale = forSale;
	}

	//endregion
}
