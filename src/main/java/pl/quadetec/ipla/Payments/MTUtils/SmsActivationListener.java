/*
 * Callback for an SMS reply, with its sender, its text and the extracted code, if any.
 */
package pl.quadetec.ipla.Payments.MTUtils;

public interface SmsActivationListener {
	public void onSmsActivated(String phoneNumber, String messageBody, String messageToken);
}
