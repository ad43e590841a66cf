/*
 * Cancels a subscription on a new thread for each call, running a BillingDeactivationTask. A null
 * code or listener starts nothing and gets no callback.
 */
package pl.quadetec.ipla.Payments.BillingUtils;

public class BillingDeactivator {

	public interface BillingDeactivationListener{
		public void onResult(BillingDeactivationResponse response);
	}
	
	public static void deactivate(String subscriptionCode, BillingDeactivationListener listener){
		if(subscriptionCode != null && listener != null) {
			Thread thread = new Thread(new BillingDeactivationTask(subscriptionCode, listener));
			thread.start();
		}
		
	}
}
