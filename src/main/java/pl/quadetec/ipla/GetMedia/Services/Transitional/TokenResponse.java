/*
 * Plain holder pairing a token with a message, set and read only through its accessors.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

public class TokenResponse {
	String message;
	String token;

	public String getMessage() {
		return message;
	}

	public String getToken() {
		return token;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
