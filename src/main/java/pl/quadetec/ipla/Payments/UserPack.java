/*
 * Extends Pack with a user's subscription state: payment dates, order and account ids, renewals,
 * status strings and flags for activity, auto-renewal and cancellation. Its constructor clears
 * mShowPrice, so isAvailable reports false, and getDisplayedPrice shows the validUntil text
 * instead of a price. Status is a free string compared by isBundleActivatable; nothing here ties
 * it to the active flag.
 */
package pl.quadetec.ipla.Payments;

import java.util.List;

public class UserPack extends Pack {

	/**
	 * Candidate values for status; setStatus accepts any string and this class never checks it
	 * against these.
	 */
	public static final String STATUS_ACTIVE = "active";
	public static final String STATUS_BLOCKED = "blocked";
	public static final String STATUS_SUSPENDED = "suspended";
	public static final String STATUS_TRIAL = "trial";

	/**
	 * Dates here are raw longs with no unit or conversion applied, while validUntil is kept as
	 * text.
	 */
	private long lastPayment;
	private String currency;
	private String orderId;
	private String productName;
	/**
	 * Null until setRenewals is called; getRenewals hands back that same list reference.
	 */
	private List<Renewal> renewals;
	private String validUntil;
	private long startDate;
	private String accountId;
	private boolean active;
	private String status;
	private String nextStatus;
	private boolean autoRenew;
	private boolean cancelled;
	private String paymentMethod;
	private long paidUntil;

	public UserPack() {
		// Runs after Pack's field initializers, so the default true is replaced and isAvailable
		// returns false for every user pack.
		mShowPrice = false;
	}

	//region getters


	public long getStartDate() {
		return startDate;
	}

	public String getValidUntil() {
		return validUntil;
	}

	public String getOrderId() {
		return orderId;
	}

	public long getPaidUntil() {
		return paidUntil;
	}

	public String getNextStatus() {
		return nextStatus;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public long getLastPayment() {
		return lastPayment;
	}

	public String getCurrency() {
		return currency;
	}

	public String getAccountId() {
		return accountId;
	}

	public List<Renewal> getRenewals() {
		return renewals;
	}

	public String getProductName() {
		return productName;
	}
	//endregion getters

	//region boolean getters

	public boolean isActive() {
		return active;
	}

	/**
	 * Exact, case-sensitive comparison. Returns false when status has not been set.
	 */
	public boolean isBundleActivatable() {
		return "activate_packet_bundle".equals(getStatus());
	}

	public boolean isAutoRenew() {
		return autoRenew;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	//endregion boolean getters

	//region setters
	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public void setPaidUntil(long paidUntil) {
		this.paidUntil = paidUntil;
	}

	public void setLastPayment(long lastPayment) {
		this.lastPayment = lastPayment;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setAutoRenew(boolean autoRenew) {
		this.autoRenew = autoRenew;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setValidUntil(String validUntil) {
		this.validUntil = validUntil;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setNextStatus(String nextStatus) {
		this.nextStatus = nextStatus;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	//endregion setters
	//region other functions

	public String getStatus() {
		return status;
	}

	public void setRenewals(List<Renewal> renewals) {
		this.renewals = renewals;
	}

	@Override
	public CharSequence getDisplayedPrice() {
		// Shows validity text where a plain Pack shows its price; null when setValidUntil was
		// never called.
		return getValidUntil();
	}

}
