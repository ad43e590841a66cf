/*
 * Builds and sends a form-encoded POST that submits a token, together with optional media, login,
 * device, pack and client fields, to the submit-token URL taken from ConfigurationManager. Callers
 * fill the public fields and then pass the object to the static execute3. execute3 takes the URI
 * from getUri, the body from getParamsForPostMethod and the User-Agent from configuration, and
 * sends through the shared HttpClientProvider client. A 200 reply is mapped by Jackson into
 * SubmitTokenResponse. getUriForGetMethod puts the same pairs into the query string instead.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

import android.net.Uri;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.HTTP.HttpClientProvider;

@Deprecated
public class SubmitTokenRequest implements I_Request
{
  private static final boolean   LOGGING_ENABLED = false;
  private static final String    METHOD_NAME     = "POST";

  public String                  token           = null;
  public String                  mediaId         = null;
  public String                  login           = null;
  public String                  passwordMd5     = null;
  public String                  machineId       = null;
  public String                  packId          = null;
  public String                  apiClient       = null;
  public String                  apiBuild        = null;
  /**
   * -1 means unset: getParamsForPostMethod and getUriForGetMethod send cpid only when the value is
   * zero or more.
   */
  public int cpId = -1;

  private static final ObjectMapper OBJECT_MAPPER   = new ObjectMapper();

  private static final String    TAG             = SubmitTokenRequest.class.getSimpleName();

  static
  {
    // Unknown keys in the reply are ignored, so extra fields from the server do not make readValue
    // throw.
    OBJECT_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
  }

  /**
   * Executes a new request in a synchronous way
   * <p/>
   * <strong>It is strictly forbidden to execute this method on the main thread.</strong>
   *
   * @param request the request to send
   * @return a new SubmitTokenResponse instance or null if the response status is not 200
   * @throws IOException
   * @throws org.apache.http.client.ClientProtocolException
   */
  public static SubmitTokenResponse execute3(SubmitTokenRequest request) throws IOException
  {
    SubmitTokenResponse response = null;

    // getUri returns null when no submit-token URL is configured, so a URL must be configured
    // before this call.
    HttpPost httpPost = new HttpPost(request.getUri().toString());
    // The fields travel in the UTF-8 form body; the URI itself carries only outformat=2.
    httpPost.setEntity(new UrlEncodedFormEntity(request.getParamsForPostMethod(), "UTF-8"));

    HttpUriRequest httpUriRequest = httpPost;
    httpUriRequest.setHeader("User-Agent", ConfigurationManager.getInstance().getUserAgent());

    HttpResponse httpResponse = HttpClientProvider.getHttpClient().execute(httpUriRequest);

    if ((httpResponse != null) && (httpResponse.getStatusLine() != null) && (httpResponse.getStatusLine().getStatusCode() == 200))
    {
      // The entity stream is read to the end by Jackson, which turns the JSON keys into
      // SubmitTokenResponse properties.
      response = OBJECT_MAPPER.readValue(httpResponse.getEntity().getContent(), SubmitTokenResponse.class);
    }
    else if ((httpResponse != null) && (httpResponse.getEntity() != null))
    {
      // Consuming the unread body of a non-200 reply lets the shared client release the connection
      // for reuse.
      httpResponse.getEntity().consumeContent();
    }

    return response;
  }

  @Override
  public List<NameValuePair> getParamsForPostMethod()
  {
    List<NameValuePair> params = new ArrayList<NameValuePair>();

    // For example, cpId 0 sends cpid=0, while the default -1 leaves the pair out.
    if (cpId > -1)
    {
      params.add(new BasicNameValuePair("cpid", String.valueOf(cpId)));
    }

    // A null field is left out entirely rather than sent as an empty value, and pairs always
    // appear in this fixed order.
    if (token != null)
    {
      params.add(new BasicNameValuePair("token", token));
    }

    if(mediaId != null)
    {
      params.add(new BasicNameValuePair("media_id", mediaId));
    }

    if (login != null)
      params.add(new BasicNameValuePair("login", login));

    if (passwordMd5 != null)
      params.add(new BasicNameValuePair("passwdmd5", passwordMd5));

    if (machineId != null)
      params.add(new BasicNameValuePair("machine_id", machineId));

    if (packId != null)
      params.add(new BasicNameValuePair("packid", packId));

    if (apiClient != null)
      params.add(new BasicNameValuePair("api_client", apiClient));

    if (apiBuild != null)
      params.add(new BasicNameValuePair("api_build", apiBuild));

    return params;
  }

  @Override
  public Uri getUri()
  {
    Uri uri = null;
    String url = ConfigurationManager.getInstance().getSubmitTokenUrl();

    if(url != null)
    {
      Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
      // Appended after any query the configured URL already has, so both this URI and the GET
      // variant always carry outformat=2.
      uriBuilder.appendQueryParameter("outformat", "2");
      uri = uriBuilder.build();
    }

    return uri;
  }

  @Override
  public Uri getUriForGetMethod()
  {
    // Starts from getUri, so outformat=2 comes first and the field pairs follow in the same order
    // and with the same null rules as the POST body.
    Uri.Builder uriBuilder = getUri().buildUpon();

    if (cpId > -1)
    {
      uriBuilder.appendQueryParameter("cpid", String.valueOf(cpId));
    }

    if (token != null)
    {
      uriBuilder.appendQueryParameter("token", token);
    }

    if(mediaId != null)
    {
      uriBuilder.appendQueryParameter("media_id", mediaId);
    }

    if (login != null)
      uriBuilder.appendQueryParameter("login", login);

    if (passwordMd5 != null)
      uriBuilder.appendQueryParameter("passwdmd5", passwordMd5);

    if (machineId != null)
      uriBuilder.appendQueryParameter("machine_id", machineId);

    if (packId != null)
      uriBuilder.appendQueryParameter("packid", packId);

    if (apiClient != null)
      uriBuilder.appendQueryParameter("api_client", apiClient);

    if (apiBuild != null)
      uriBuilder.appendQueryParameter("api_build", apiBuild);

    return uriBuilder.build();
  }

  @Override
  public String getMethodName()
  {
    return METHOD_NAME;
  }
}
