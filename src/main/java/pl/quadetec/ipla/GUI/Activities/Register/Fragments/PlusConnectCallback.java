/*
 * Handles the result of a connectPlus request made by the verification fragment. When a
 * CONNECT_PLUS request succeeds, it restarts the SMS service and asks the fragment to refresh its
 * UI.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.General.session.PlusSmsController;
import pl.quadetec.ipla.Media.Result;

class PlusConnectCallback implements BaseAccountManager.RequestCallback {
  final RegisterPlusVerificationFragment fragment;

  PlusConnectCallback(RegisterPlusVerificationFragment fragment) {
    this.fragment=fragment;
  }

  @Override
  public void onSuccess(Result res, GM_REQUEST_TYPE requestType) {
    // Any other request type falls through the switch with no effect.
    switch(requestType){
      case CONNECT_PLUS:
        PlusSmsController.getInstance().startSmsService(fragment.getActivity());
        fragment.refreshUi();
        break;
    }
  }

  @Override
  public void onFailure(Exception resCode, GM_REQUEST_TYPE requestType) {

  }
}
