/*
 * Adds a user's purchase state to PpvOffer as public fields: status, purchase and expiry times,
 * view counters, and an optional PpvVodInfo for the bought video.
 */
package pl.quadetec.ipla.Payments;

public class UserPpvOffer extends PpvOffer 
{

	private final String tag4 = "UserPPV";
	@SuppressWarnings ("unused")
	private final boolean legacy2;

	
	
	public UserPpvOffer()
	{
		legacy2 = false;
	}


	public String status;
	public long purchaseDate;
	public long expiryDate;
	public String paymentMethod;
	public String orderId;
	
	
	public boolean purchased;
	public boolean expired;
	
	public PpvVodInfo vodInfo;
	
	public int remainingViews; 
	public int watchCount;
	public String invoiceId;
}
