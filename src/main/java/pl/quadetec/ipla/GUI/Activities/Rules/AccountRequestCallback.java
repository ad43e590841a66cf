/*
 * Account request callback for the unaccepted rules screen. On success it finishes that screen
 * with an OK result. On failure it leaves the screen open, hides the progress wheel and shows an
 * error toast on the given activity.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.support.v4.app.FragmentActivity;

import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.Utils.ErrorMessages;

class AccountRequestCallback implements BaseAccountManager.RequestCallback {

	final UnacceptedRulesActivity rulesActivity;

	final FragmentActivity activity;

	AccountRequestCallback( UnacceptedRulesActivity rulesActivity, FragmentActivity activity ) {
		this.rulesActivity = rulesActivity;
		this.activity = activity;
	}

	@Override
	public void onSuccess( Result result, GM_REQUEST_TYPE requestType ) {
		rulesActivity.finishWithOkResult();
	}

	@Override
	public void onFailure( Exception e, GM_REQUEST_TYPE requestType ) {
		DialogManager.dismissProgressWheel( activity );
		// The toast carries the error icon and a message built by ErrorMessages from the exception
		// and the activity context.
		DialogManager.showOkToastWithIcon( activity, R.drawable.ico_dialog_error, ErrorMessages.getErrorMessageWithContext( e, activity, -1 ) );
	}
}
