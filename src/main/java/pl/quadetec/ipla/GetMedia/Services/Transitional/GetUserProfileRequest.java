/*
 * Request whose endpoint and HTTP method are set by the caller rather than read from ServiceUrls.
 * Callers fill the public fields and may call setServiceUrl and setMethodName, which default to an
 * empty URL and GET. getUriForGetMethod adds only the login and MD5 password to the query.
 * getParamsForPostMethod also sends email, location, nick, birth year, sex and newsletter, each
 * only when non-null.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetUserProfileRequest implements I_Request {

	@Override
	public String getMethodName() {
		return methodName;
	}

	@Override
	public Uri getUri() {
		// A null URL is replaced with the empty string and stored back in the field. Uri.parse
		// therefore always gets a value, and the result is never null.
		if (serviceUrl == null)
			serviceUrl = "";
		return Uri.parse(serviceUrl).buildUpon().build();
	}

	@Override
	public Uri getUriForGetMethod() {
		// Profile fields other than login and password are left out of the GET form, so only POST
		// sends them.
		Uri.Builder builder = getUri().buildUpon();
		if (login != null) {
			builder.appendQueryParameter(LOGIN_KEY, login);
		}
		if (passwordMd5 != null) {
			builder.appendQueryParameter(PASSWORD_MD5_KEY, passwordMd5);
		}
		return builder.build();
	}

	@Override
	public List<NameValuePair> getParamsForPostMethod() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		if (login != null) {
			nameValuePairs.add(new BasicNameValuePair(LOGIN_KEY, login));
		}
		if (passwordMd5 != null) {
			nameValuePairs
					.add(new BasicNameValuePair(PASSWORD_MD5_KEY, passwordMd5));
		}
		if (email != null) {
			nameValuePairs.add(new BasicNameValuePair(EMAIL_KEY, email));
		}
		if (location != null) {
			nameValuePairs.add(new BasicNameValuePair(LOCATION_KEY, location));
		}
		if (nick != null) {
			nameValuePairs.add(new BasicNameValuePair(NICK_KEY, nick));
		}
		if (birthYear != null) {
			nameValuePairs.add(new BasicNameValuePair(BIRTH_YEAR_KEY,
					birthYear));
		}
		if (sex != null) {
			nameValuePairs.add(new BasicNameValuePair(SEX_KEY, sex));
		}
		if (newsletter != null) {
			nameValuePairs.add(new BasicNameValuePair(NEWSLETTER_KEY,
					newsletter));
		}
		return nameValuePairs;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public String getServiceUrl() {
		return serviceUrl;
	}

	/**
	 * Any string is stored as is, and getMethodName hands it back unchecked.
	 */
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	private String serviceUrl = "";

	private String methodName = "GET";

	private static final String LOGIN_PARAM = "login";
	private static final String PASSWORD_MD5_PARAM = "passwdmd5";

	private static final String LOGIN_KEY = LOGIN_PARAM;
	private static final String PASSWORD_MD5_KEY = PASSWORD_MD5_PARAM;
	private static final String EMAIL_KEY = "email";
	private static final String LOCATION_KEY = "location";
	private static final String NICK_KEY = "nick";
	private static final String BIRTH_YEAR_KEY = "birth_year";
	private static final String SEX_KEY = "sex";
	private static final String NEWSLETTER_KEY = "newsletter";

	/**
	 * These codes are Integers while the sex field is a String, so a code such as SEX_FEMALE has
	 * to be set as its text form "2".
	 */
	public static final Integer SEX_UNSPECIFIED = 0;
	public static final Integer SEX_MALE = 1;
	public static final Integer SEX_FEMALE = 2;

	public String login;
	public String passwordMd5;

	public String email;
	public String location;
	public String nick;
	public String birthYear;
	public String sex;
	public String newsletter;
}
