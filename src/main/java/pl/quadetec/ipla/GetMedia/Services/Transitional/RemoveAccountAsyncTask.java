/*
 * Sends one account-removal request off the UI thread and reports the result to an
 * AccountManager.Listener. doInBackground sends only the first request through
 * GetMediaTransitionalClient, parsing into the given response class, and turns any throwable into
 * a null response. onPostExecute then passes that response to onResult on the main thread.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

import android.os.AsyncTask;
import android.util.Log;

import pl.quadetec.ipla.Common.AppConfig;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;

public class RemoveAccountAsyncTask extends AsyncTask<I_Request, Integer, CommonResponse>
{
	private static final String TAG = "RemoveAccountAsyncTask";

	Class<? extends CommonResponse> responseClass;
	AccountManager.Listener callback;

	public RemoveAccountAsyncTask(Class<? extends CommonResponse> responseClass, AccountManager.Listener callback)
	{
		this.responseClass = responseClass;
		this.callback = callback;
	}

	@Override
	protected CommonResponse doInBackground(I_Request... request)
	{
		CommonResponse resp = null;

		try
		{
			resp = GetMediaTransitionalClient.sendRequest(request[0], responseClass);
		}
		catch (Throwable e)
		{
			if(AppConfig.DEBUG) Log.e(TAG, "doInBackground exp: ", e);
		}
		return resp;
	}

	@Override
	protected void onPostExecute (CommonResponse resp)
	{
		onResult(resp);
	}

	/**
	 * A null response gives code 1000, and a non-"ok" status with no error object gives 1001.
	 * Otherwise the server's code goes through Integer.parseInt, so it must be a numeric string.
	 */
	protected void onResult(CommonResponse resp)
	{
		if (resp != null) {
			if ("ok".equalsIgnoreCase(resp.getStatus())) {
				callback.onSuccess();
			} else {
				if (resp.error != null) {
					callback.onError(resp.error.message, Integer.parseInt(resp.error.code));
				} else {
					callback.onError("unknown status", 1001);
				}
			}
		} else {
			callback.onError("resp null", 1000);
		}
	}

}
