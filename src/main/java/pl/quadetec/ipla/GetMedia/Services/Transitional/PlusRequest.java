/*
 * GET request to one of two configured endpoints, chosen by primary. It carries the login, MD5
 * password, phone number, token and resend values, omitting each one that is null.
 * getUriForGetMethod returns null when the chosen URL is not configured. No outformat parameter is
 * added to this request's URI.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import pl.quadetec.ipla.GetMedia.Services.ServiceUrls;

public class PlusRequest implements I_Request {

	public static final int STEP_CHECK = 0;
	public static final int STEP_MSISDN = 1;
	public static final int STEP_CODE = 2;
	public static final int STEP_RESEND = 3;

	public String login;
	public String passwordMd5;
	public String msisdn;
	public String token;
	public String resend;
	/**
	 * Defaults to true, so a new request targets the primary URL until this is set to false.
	 */
	public boolean primary = true;

	@Override
	public String getMethodName() {
		return METHOD;
	}

	@Override
	public Uri getUri() {
		String url_str = null;
		if (primary)
			url_str = ServiceUrls.getInstance().getPlusPrimaryUrl();
		else
			url_str = ServiceUrls.getInstance().getPlusSecondaryUrl();
		Uri uri = null;
		if (url_str != null) {
			Uri.Builder builder = Uri.parse(url_str).buildUpon();
			uri = builder.build();
		}

		return uri;
	}

	@Override
	public Uri getUriForGetMethod() {
		Uri uri = null;
		// getUri is called twice, and each call reads ServiceUrls again. The check keeps an
		// unconfigured endpoint from being extended.
		if (getUri() != null) {
			Uri.Builder builder = getUri().buildUpon();
			if (login != null) {
				builder.appendQueryParameter("login", login);
			}
			if (passwordMd5 != null) {
				builder.appendQueryParameter("passwdmd5", passwordMd5);
			}
			if (msisdn != null) {
				builder.appendQueryParameter("msisdn", msisdn);
			}
			if (token != null) {
				// The token goes under the query key "code" here but under "token" in the POST
				// pairs, so the two forms name this field differently.
				builder.appendQueryParameter("code", token);
			}
			if (resend != null) {
				builder.appendQueryParameter("resend", resend);
			}
			uri = builder.build();
		}
		return uri;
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
		if (msisdn != null) {
			nameValuePairs.add(new BasicNameValuePair("msisdn", msisdn));
		}
		if (token != null) {
			nameValuePairs.add(new BasicNameValuePair("token", token));
		}
		if (resend != null) {
			nameValuePairs.add(new BasicNameValuePair("resend", resend));
		}
		return nameValuePairs;
	}

	private static final String METHOD = "GET";

}
