/*
 * Runs the register RPC for an email and password on a worker thread and reports REGISTER to an
 * optional callback.
 */
package pl.quadetec.ipla.General.Managers.Account;

import pl.quadetec.ipla.GetMedia.Services.Errors.CustomException;
import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;

class RegisterTask implements Runnable {

	final AccountManager2				manager;
	final BaseAccountManager.RequestCallback	callback;
	final String				email;

	final String				password;

	RegisterTask(AccountManager2 manager, String email, String password, BaseAccountManager.RequestCallback callback) {
		this.manager = manager;
		this.email = email;
		this.password = password;
		this.callback = callback;
	}

	public void run() {
		try {
			// The result is handed on as returned, even when null. Only a thrown exception turns
			// into onFailure.
			Result result = UserServicesRPC.getInstance().register(email, password);
			if (callback != null)
				callback.onSuccess(result, GM_REQUEST_TYPE.REGISTER);
		} catch (CustomException ce) {
			ce.printStackTrace();
			if (callback != null)
				callback.onFailure(ce, GM_REQUEST_TYPE.REGISTER);
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null)
				callback.onFailure(e, GM_REQUEST_TYPE.REGISTER);
		}
	}

}
