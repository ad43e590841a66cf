/*
 * Reset reply that adds a resp part, with error and message text, to the common header.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

public class PasswordResetResponse extends CommonResponse {

	public static class Resp extends CommonResponse.Resp {
		public String error;
		public String message;

	}

	public Resp resp;
}
