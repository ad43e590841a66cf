/*
 * Password-reset request. getUri reads the configured reset endpoint and adds outformat=2. The
 * user's email goes either into the query or into the POST form when it is set. getMethodName
 * reports POST.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import pl.quadetec.ipla.GetMedia.Services.ServiceUrls;

public class PasswordResetRequest implements I_Request {

	public String email;

	@Override
	public String getMethodName() {
		return METHOD;
	}

	@Override
	public Uri getUri() {
		String url_str = ServiceUrls.getInstance().getPasswordResetUrl();
		Uri uri = null;
		if (url_str != null) {
			Uri.Builder builder = Uri.parse(url_str).buildUpon();
			builder.appendQueryParameter("outformat", "2");
			uri = builder.build();
		}
		return uri;
	}

	@Override
	public Uri getUriForGetMethod() {
		Uri uri = getUri();
		// A missing endpoint yields null here instead of being extended, so callers of this method
		// must handle a null URI.
		if (uri == null) {
			return null;
		}
		Uri.Builder builder = uri.buildUpon();
		if (email != null) {
			builder.appendQueryParameter("email", email);
		}
		return builder.build();
	}

	@Override
	public List<NameValuePair> getParamsForPostMethod() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		if (email != null) {
			nameValuePairs.add(new BasicNameValuePair("email", email));
		}
		return nameValuePairs;
	}

	private static final String METHOD = "POST";

}
