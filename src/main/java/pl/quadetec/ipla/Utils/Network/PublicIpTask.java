/*
 * Fetches the device's public IP on a background thread as the plain body of a GET response and
 * hands it to a ResultCallback on the main thread. The callback is passed as the first execute
 * argument.
 */
package pl.quadetec.ipla.Utils.Network;

import android.os.AsyncTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.HTTP.HttpClientProvider;
import pl.quadetec.ipla.Utils.AppUtils;

public class PublicIpTask extends AsyncTask<Object, Void, String> {
    ResultCallback callback;

    @Override
    protected void onPostExecute(final String result) {
        if (callback != null) {
            callback.onIpReceived(result);
        }
    }

    @Override
    protected String doInBackground(final Object... params) {
        try {
            if (ConnectionUtils.isConnected() && params != null && params.length > 0) {
                // This assignment is skipped when offline or given no arguments, so onPostExecute
                // then reaches no callback unless one was set beforehand. An argument that is not
                // a ResultCallback throws, and the exception is swallowed.
                callback = (ResultCallback) params[0];

                final HttpGet req = new HttpGet(ConfigurationManager.resolveBackendUrl("https://api.ipify.org"));
                final HttpResponse response = HttpClientProvider.getHttpClient().execute(req);

                if (response == null)
                    return null;

                final String contentAsString = AppUtils.readStreamToString(
                        response.getEntity().getContent());

                return contentAsString;
            }

        } catch (final Throwable t) { }

        // Every failure returns null, which the callback receives as the address.
        return null;
    }

    public interface ResultCallback {
        public void onIpReceived(String ipAdress);
    }
}
