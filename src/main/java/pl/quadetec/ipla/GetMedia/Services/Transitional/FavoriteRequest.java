/*
 * Describes a favorites call for GetMediaTransitionalClient. The URI comes from the configured
 * old-service address, and the optional login, passwdmd5 and xml values travel as form fields or
 * query parameters. getMethodName always answers POST, so both client methods send a form-encoded
 * POST to getUri.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.Utils.FavoritesManager;

public class FavoriteRequest implements I_Request {

	private FavoritesManager.REQUEST_TYPE requestType;
	private String login;
	private String passwdmd5;
	private String xml;
	
	public FavoriteRequest(FavoritesManager.REQUEST_TYPE type) {
		super();
		this.requestType = type;
	}

	@Override
	public List<NameValuePair> getParamsForPostMethod() {
		// Only values that were set are added, always in the order login, passwdmd5, xml; if none
		// are set the list is empty.
		List<NameValuePair> params = new ArrayList<>();

		if (login != null)
			params.add(new BasicNameValuePair("login", login));
		if (passwdmd5 != null)
			params.add(new BasicNameValuePair("passwdmd5", passwdmd5));
		if (xml != null)
			params.add(new BasicNameValuePair("xml", xml));
		return params;
	}

	@Override
	public Uri getUri() {
		String filePath = null;
		// GET and MODIFY resolve to the same address; for any other type filePath stays null and
		// the method returns null.
		switch (requestType) {
			case GET:
				filePath = ConfigurationManager
						.getInstance().getOldServiceBa();
				break;
			case MODIFY:
				filePath = ConfigurationManager
						.getInstance().getOldServiceBa();
				break;
		}

		Uri uri = null;
		if(filePath != null)
			uri = Uri.parse(filePath).buildUpon().build();
		return uri;
	}

	@Override
	public Uri getUriForGetMethod() {
		// Requires getUri to return a non-null URI.
		Uri.Builder uri = getUri().buildUpon();

		if (login != null)
			uri.appendQueryParameter("login", login);
		if (passwdmd5 != null)
			uri.appendQueryParameter("passwdmd5", passwdmd5);
		if (xml != null)
			uri.appendQueryParameter("xml", xml);
		return uri.build();
	}

	@Override
	public String getMethodName() {
		return "POST";
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public void setPasswdmd5(String passwdmd5) {
		this.passwdmd5 = passwdmd5;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

}
