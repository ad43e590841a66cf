/*
 * Request for the force-update endpoint. getUri reads its configured URL and adds outformat=2, the
 * GET form is that same URI, and there are no POST parameters. getMethodName reports GET.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

import pl.quadetec.ipla.GetMedia.Services.ServiceUrls;

public class ForceUpdateRequest implements I_Request {

	@Override
	public String getMethodName() {
		return METHOD;
	}

	@Override
	public Uri getUri() {
		String url_str = ServiceUrls.getInstance().getForceUpdateUrl();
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
		// Needs a configured force-update URL, because getUri's result is extended directly.
		Uri.Builder builder = getUri().buildUpon();
		return builder.build();
	}

	@Override
	public List<NameValuePair> getParamsForPostMethod() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		return nameValuePairs;
	}

	private static final String METHOD = "GET";

}
