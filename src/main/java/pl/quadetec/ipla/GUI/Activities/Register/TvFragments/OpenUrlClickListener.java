/*
 * Opens a fixed web page in whatever app handles ACTION_VIEW for that URI, started from the CP
 * fragment.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenUrlClickListener implements View.OnClickListener {
  final TvRegisterCpFragment fragment;
  
  OpenUrlClickListener(TvRegisterCpFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View arg0) {
    // Any failure to start it, such as no app being able to handle the link, is printed and
    // dropped.
    try {
      fragment.startActivity(new Intent(
          Intent.ACTION_VIEW,
          Uri.parse("https://customer-service.example")));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
