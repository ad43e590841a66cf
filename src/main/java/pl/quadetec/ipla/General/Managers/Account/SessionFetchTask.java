package pl.quadetec.ipla.General.Managers.Account;

import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.AuthResult;

/**
 * Runs on the worker thread started by fetchSession, fetchProfile or fetchAccountInfo. A non-null session result is stored on the
 * session manager first. Only after that is the optional callback notified with GET_SESSION.
 */
class SessionFetchTask implements Runnable {

	final AccountManager2				manager;
	final BaseAccountManager.RequestCallback	callback;

	SessionFetchTask(AccountManager2 manager, BaseAccountManager.RequestCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	public void run() {
		try {
			AuthResult result = UserServicesRPC.getInstance().getSession();
			if (result != null) {
				manager.session.onSessionRefreshed(result);
				if (callback != null)
					callback.onSuccess(result, GM_REQUEST_TYPE.GET_SESSION);
			} else {
				// A null result counts as a failure and carries no exception.
				if (callback != null)
					callback.onFailure(null, GM_REQUEST_TYPE.GET_SESSION);
			}
		} catch (CustomException ce) {
			ce.printStackTrace();
			if (callback != null)
				callback.onFailure(ce, GM_REQUEST_TYPE.GET_SESSION);
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null)
				callback.onFailure(e, GM_REQUEST_TYPE.GET_SESSION);
		}
	}

}
