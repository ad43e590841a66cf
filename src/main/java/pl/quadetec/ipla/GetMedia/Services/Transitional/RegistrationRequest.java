/*
 * Account-registration request sent as POST. getUri reads the configured registration endpoint and
 * adds outformat=2. The new login, password, machine id and phone number are added when non-null.
 * marketing_offer is always included in both the query and the POST form, as "1" when
 * marketingOffer is true and "0" otherwise.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import pl.quadetec.ipla.GetMedia.Services.ServiceUrls;

public class RegistrationRequest implements I_Request {

	public String newLogin;
	public String newPassword;
	public String machineId;
	public String msisdn;
	/**
	 * A primitive boolean, so it defaults to false and an untouched request sends
	 * marketing_offer=0.
	 */
	public boolean marketingOffer;

	@Override
	public String getMethodName() {
		return METHOD;
	}

	@Override
	public Uri getUri() {
		String url_str = ServiceUrls.getInstance().getRegistrationUrl();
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
		// Needs a configured registration URL, because getUri's result is extended without a null
		// check.
		Uri.Builder builder = getUri().buildUpon();
		if (newLogin != null) {
			builder.appendQueryParameter("new_login", newLogin);
		}
		if (newPassword != null) {
			builder.appendQueryParameter("new_passwd", newPassword);
		}
		if (machineId != null) {
			builder.appendQueryParameter("machine_id", machineId);
		}
		if (msisdn != null) {
			builder.appendQueryParameter("msisdn", msisdn);
		}
		// Added even when every other field is null, so the query always holds at least outformat
		// and marketing_offer.
		builder.appendQueryParameter("marketing_offer", marketingOffer ? "1"
				: "0");
		return builder.build();
	}

	@Override
	public List<NameValuePair> getParamsForPostMethod() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		if (newLogin != null) {
			nameValuePairs.add(new BasicNameValuePair("new_login", newLogin));
		}
		if (newPassword != null) {
			nameValuePairs.add(new BasicNameValuePair("new_passwd",
					newPassword));
		}
		if (machineId != null) {
			nameValuePairs.add(new BasicNameValuePair("machine_id", machineId));
		}
		if (msisdn != null) {
			nameValuePairs.add(new BasicNameValuePair("msisdn", msisdn));
		}
		nameValuePairs
				.add(new BasicNameValuePair("marketing_offer",
						marketingOffer ? "1" : "0"));
		return nameValuePairs;
	}

	private static final String METHOD = "POST";

}
