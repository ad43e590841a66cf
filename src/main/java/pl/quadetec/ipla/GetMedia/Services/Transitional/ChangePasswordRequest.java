/*
 * Describes a password-change call for the transitional client. getUri reads the configured
 * change-password endpoint and adds outformat=2. The login, MD5 password and new plain password go
 * either into the query or into POST form pairs, and any that are null are skipped. getMethodName
 * reports POST.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import pl.quadetec.ipla.GetMedia.Services.ServiceUrls;

public class ChangePasswordRequest implements I_Request {

	public String login;
	public String passwordMd5;
	public String newPassword;

	@Override
	public String getMethodName() {
		return METHOD;
	}

	@Override
	public Uri getUri() {
		String url_str = ServiceUrls.getInstance().getChangePasswordUrl();
		Uri uri = null;
		// When no URL is configured the result stays null.
		if (url_str != null) {
			Uri.Builder builder = Uri.parse(url_str).buildUpon();
			builder.appendQueryParameter("outformat", "2");
			uri = builder.build();
		}
		return uri;
	}

	@Override
	public Uri getUriForGetMethod() {
		// Builds directly on getUri, so the change-password URL must be configured before this is
		// called. A null URI from getUri cannot be extended.
		Uri.Builder builder = getUri().buildUpon();
		if (login != null) {
			builder.appendQueryParameter("login", login);
		}
		if (passwordMd5 != null) {
			builder.appendQueryParameter("passwdmd5", passwordMd5);
		}
		if (newPassword != null) {
			builder.appendQueryParameter("newplainpasswd", newPassword);
		}
		return builder.build();
	}

	@Override
	public List<NameValuePair> getParamsForPostMethod() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		if (login != null) {
			nameValuePairs.add(new BasicNameValuePair("login", login));
		}
		if (passwordMd5 != null) {
			nameValuePairs
					.add(new BasicNameValuePair("passwdmd5", passwordMd5));
		}
		if (newPassword != null) {
			nameValuePairs.add(new BasicNameValuePair("newplainpasswd",
					newPassword));
		}
		return nameValuePairs;
	}

	private static final String METHOD = "POST";

}
