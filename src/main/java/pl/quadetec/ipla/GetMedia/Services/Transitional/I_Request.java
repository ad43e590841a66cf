/*
 * Contract for requests sent by GetMediaTransitionalClient: getMethodName chooses GET or POST, and
 * that choice decides which URI and form parameters are used.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

import android.net.Uri;

import java.util.List;

import org.apache.http.NameValuePair;

public interface I_Request {

	List<NameValuePair> getParamsForPostMethod();
	Uri getUri();
	Uri getUriForGetMethod();
	String getMethodName();
}
