/*
 * Registration reply that adds per-field error texts and a general error to the common header.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

public class RegistrationResponse extends CommonResponse {
	public static class Errors {
		public String loginError;
		public String passwordError;
		public String emailError;
		public String msisdnError;
		public String generalError;
	}

	public Errors errors;
}
