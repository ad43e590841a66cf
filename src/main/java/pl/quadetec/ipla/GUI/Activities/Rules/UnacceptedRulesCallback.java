/*
 * Request callback for TvUnacceptedRulesActivity. A successful request finishes the activity with
 * an OK result, whatever the request type. A failure shows a short toast built from the exception
 * and the stored context, then calls postRulesError so the activity can react.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.app.Activity;

import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.Media.Result;
import pl.quadetec.ipla.Utils.ErrorMessages;

class UnacceptedRulesCallback implements BaseAccountManager.RequestCallback {
  final TvUnacceptedRulesActivity activity;
  final Activity context;

  UnacceptedRulesCallback(TvUnacceptedRulesActivity activity, Activity context) {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public void onSuccess(Result result, GM_REQUEST_TYPE request_type) {
    activity.finishWithOkResult();
  }

  @Override
  public void onFailure(Exception e, GM_REQUEST_TYPE request_type) {
    Toaster.showShort(ErrorMessages.getErrorMessageWithContext(e, context, -1));
    activity.postRulesError();
  }
}
