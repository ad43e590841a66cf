/*
 * Serializable holder for one payment option of a pack: identity, icons, numeric durations with
 * display strings, sale flags, a minimum price and a PayType list. Values arrive through setters
 * and are read back through getters, and toString renders all fields as a JSON-looking string for
 * logging. Pack.findPaymentOption locates instances by comparing their id case-insensitively.
 */
package pl.quadetec.ipla.Payments;

import java.io.Serializable;
import java.util.Vector;

import pl.quadetec.ipla.Payments.PayTypes.PayType;

public class PaymentOptions implements Serializable{

	/**
	 * Fixed serialization version; stored objects read back only while the field layout stays
	 * compatible with it.
	 */
	private static final long serialVersionUID = 0L;
	private String id;
	private String name;
	private String description;
	private String iconUrl;
	private String iconSquareUrl;
	private String iconWwwUrl;
	/**
	 * Each duration is a raw long kept beside its own display text; they are set separately and
	 * nothing here keeps the pair in step.
	 */
	private long duration;
	private String durationVerbose;
	private long licenseDuration;
	private String licenseDurationVerbose;
	private long tokenDuration;
	private String tokenDurationVerbose;
	private boolean forSale;
	private boolean inSc;
	private String gemiusId;
	private String scCode;
	/**
	 * Stays 0 until setMinPrice is called, since the constructor leaves numeric fields at their
	 * Java defaults.
	 */
	private int minPrice;
	private String minPriceVerbose;
	private final String tag = "PaymentOptions";
	@SuppressWarnings ("unused")
	private final boolean legacy;
	private Vector<PayType> payTypes;

	/**
	 * Sets only legacy and an empty payTypes Vector; every other field starts null, 0 or false.
	 */
	public PaymentOptions() {
		legacy = false;
		payTypes = new Vector<PayType>();
	}



	//region getters

	public long getDuration() {
		return duration;
	}

	public String getDescription() {
		return description;
	}

	public String getDurationVerbose() {
		return durationVerbose;
	}

	public String getGemiusId() {
		return gemiusId;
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

	public int getMinPrice() {
		return minPrice;
	}

	public String getMinPriceVerbose() {
		return minPriceVerbose;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the live Vector, so adding to it changes this option; after setPayTypes(null) it
	 * returns null.
	 */
	public Vector<PayType> getPayTypes() {
		return payTypes;
	}

	public String getScCode() {
		return scCode;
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
	//endregion
	//region functions
	@Override
	public String toString(){
		// Each value is inserted between quotes as it is, so numbers and booleans appear as quoted
		// text and null fields as the word null. Keys carry an m prefix and differ from the field
		// names, e.g. iconWwwUrl is printed under mIconWWWUrl and forSale under mForsale.
		return "{\"mId\": \"" + id +	"\","+
				"\"mName\": \"" + name + "\","+
				"\"mDescription\": \"" + description +	 "\","+
				"\"mIconUrl\": \"" + iconUrl +	"\","+
				"\"mIconSquareUrl\": \"" + iconSquareUrl + "\","+
				"\"mIconWWWUrl\": \"" + iconWwwUrl + "\","+
				"\"mDuration\": \"" + duration + "\","+
				"\"mDurationVerbose\": \"" + durationVerbose + "\","+
				"\"mLicenseDuration\": \"" + licenseDuration + "\","+
				"\"mLicenseDurationVerbose\": \"" + licenseDurationVerbose + "\","+
				"\"mTokenDuration\": \"" + tokenDuration + "\","+
				"\"mTokenDurationVerbose\": \"" + tokenDurationVerbose + "\","+
				"\"mForsale\": \"" + forSale + "\","+
				"\"mIsInSc\": \"" + inSc +	"\","+
				"\"mGemiusId\": \"" + gemiusId + "\","+
				"\"mScCode\": \"" + scCode + "\","+
				"\"mMinPrice\": \"" + minPrice + "\","+
				"\"mMinPriceVerbose\": \"" + minPriceVerbose + "\","+
				"\"mPayTypes\": \"" + (payTypes != null ? payTypes.toString() : "null") + "\"}";

	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDuration(long duration) {
		this.duration = duration;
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

	/**
	 * This is the value Pack.findPaymentOption compares, ignoring case, so it should be non-null
	 * for any option stored in a pack.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setLicenseDurationVerbose(String licenseDurationVerbose) {
		this.licenseDurationVerbose = licenseDurationVerbose;
	}

	public void setMinPriceVerbose(String minPriceVerbose) {
		this.minPriceVerbose = minPriceVerbose;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setScCode(String scCode) {
		this.scCode = scCode;
	}

	public void setTokenDurationVerbose(String tokenDurationVerbose) {
		this.tokenDurationVerbose = tokenDurationVerbose;
	}

	public void setForSale(boolean forSale) {
		this.forSale = forSale;
	}

	public void setLicenseDuration(long licenseDuration) {
		this.licenseDuration = licenseDuration;
	}

	public void setGemiusId(String gemiusId) {
		this.gemiusId = gemiusId;
	}

	public void setMinPrice(int minPrice) {
		this.minPrice = minPrice;
	}

	public void setInSc(boolean inSc) {
		this.inSc = inSc;
	}

	/**
	 * Accepts null; toString then prints "null" for the list.
	 */
	public void setPayTypes(Vector<PayType> payTypes) {
		this.payTypes = payTypes;
	}
	//endregion
}
