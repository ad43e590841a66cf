/*
 * Moves focus to the previous registration field, using moveFocusPlus for the PLUS form and the
 * native order for any other portal type, then redraws the cursors.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.view.View;

import pl.quadetec.ipla.Utils.Constants;

class UncheckAcceptClickListener implements View.OnClickListener {
    final TvRegisterFragment host;

    UncheckAcceptClickListener(TvRegisterFragment host) {
      this.host = host;
    }

    @Override
    public void onClick(View v) {
      if (host.portalType == Constants.PORTAL_TYPE.PLUS) {
        host.moveFocusPlus(false);
        host.updateCursors();
      }
      else {
        host.moveFocusNative(false);
        host.updateCursors();
      }
    }
}
