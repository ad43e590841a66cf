/*
 * Starts billing activation on a new thread for each call, running a BillingActivationTask, so
 * listener callbacks arrive off the caller's thread.
 */
package pl.quadetec.ipla.Payments.BillingUtils;

@Deprecated
public class BillingActivator {

	private static final String TAG = "BillingActivation";
	private static final boolean DEBUG = false;
	
	public interface BillingActivationListener{
		public void onSuccess(String status, String statusUrl);
		public void onError(String status, String errorMessage);
		public void onConfirmRequired(String status, String confirmUrl);		
	}
	
	/**
	 * With a null url or listener nothing runs and no callback follows.
	 */
	public static void activate(String url, BillingActivationListener listener){
		if(url != null && listener != null) {
			Thread thread = new Thread(new BillingActivationTask(url, listener));
			thread.start();
		}
		
	}
}
