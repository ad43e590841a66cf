/*
 * Handles the register button on the agreement screen. If any required rule is still unticked, it
 * shows a short toast and stops. Otherwise it reads the portal type from the fragment's "keyType"
 * argument and posts a RegisterPortalEvent carrying the versions of the ticked rules.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.view.View;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.GUI.Activities.Register.EventBusHolder;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterPortalEvent;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Constants;

class AcceptTermsClickListener implements View.OnClickListener {
  final TvRegisterAgreeFragment fragment;
  
  AcceptTermsClickListener(TvRegisterAgreeFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View v) {
    // The check runs first, so no event is posted while a required rule is unaccepted.
    if (!fragment.areRequiredRulesAccepted()) {
      Toaster.showShort(IplaProcess.getInstance().getString(R.string.register_terms_acceptance_needed), fragment.getActivity());
      return;
    }
    Constants.PORTAL_TYPE type = (Constants.PORTAL_TYPE) fragment.getArguments().getSerializable("keyType");
    // A missing type, or CP, posts nothing.
    if (type != null) {
      switch (type) {
        case IPLA: {
          EventBusHolder.getBus().post(new RegisterPortalEvent(fragment.getSelectedRuleIds(), Constants.PORTAL_TYPE.IPLA));
          break;
        }
        
        case PLUS: {
          EventBusHolder.getBus().post(new RegisterPortalEvent(fragment.getSelectedRuleIds(), Constants.PORTAL_TYPE.PLUS));
          break;
        }
        
        default:
          break;
      }
    }
  }
}
