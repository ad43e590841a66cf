/*
 * Describes an account-removal call as an I_Request that reports POST as its method. The base URI
 * comes from ServiceUrls with outformat=2 appended. The GET form adds login and passwd to the
 * query, and the POST form sends them as form pairs instead. A null credential is left out of both
 * forms.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import pl.quadetec.ipla.GetMedia.Services.ServiceUrls;

public class RemoveAccountRequest implements I_Request {

	public String login;
	public String password;
	private static final String METHOD = "POST";

	public RemoveAccountRequest(String login, String password)
	{
		this.login = login;
		this.password = password;
	}

	@Override
	public String getMethodName()
	{
		return METHOD;
	}

	@Override
	public Uri getUri()
	{
		// Stays null when ServiceUrls has no removal URL configured.
		Uri uri = null;
		String urlString = ServiceUrls.getInstance().getRemoveAccountUrl();
		if(urlString!=null)
		{
			uri = Uri.parse(urlString);
			Uri.Builder builder = uri.buildUpon();

			// Add default parameters
			builder.appendQueryParameter("outformat", "2");
			uri = builder.build();
		}
		return uri;
	}

	@Override
	public Uri getUriForGetMethod()
	{
		// Relies on getUri returning a non-null URI, which needs the removal URL to be configured.
		Uri uri = getUri();
		Uri.Builder builder = uri.buildUpon();

		if (login != null)
			builder.appendQueryParameter("login", this.login);
		if (password != null)
			builder.appendQueryParameter("passwd", this.password);

		uri = builder.build();

		return uri;
	}
	@Override
	public List<NameValuePair> getParamsForPostMethod()
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (login != null)
			params.add(new BasicNameValuePair("login", this.login));
		if (password != null)
			params.add(new BasicNameValuePair("passwd", this.password));
		return params;
	}
}
