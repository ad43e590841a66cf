/*
 * Worker body for the no-argument refreshSession: it fetches the session over RPC and reports
 * GET_SESSION to the AccountManager's shared callback. A null result or any exception becomes a
 * failure, and unlike SessionFetchTask the result is not stored on the session.
 */
package pl.quadetec.ipla.General.Managers.Account;

import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.AuthResult;

class RefreshSessionTask implements Runnable {

	final AccountManager2	manager;

	RefreshSessionTask(AccountManager2 manager) {
		this.manager = manager;
	}

	public void run() {
		try {
			AuthResult result = UserServicesRPC.getInstance().getSession();
			if (result != null)
				manager.session.getCallback().onSuccess(result, GM_REQUEST_TYPE.GET_SESSION);
			else
				manager.session.getCallback().onFailure(null, GM_REQUEST_TYPE.GET_SESSION);
		} catch (Exception e) {
			e.printStackTrace();
			manager.session.getCallback().onFailure(e, GM_REQUEST_TYPE.GET_SESSION);
		}
	}
	
}
