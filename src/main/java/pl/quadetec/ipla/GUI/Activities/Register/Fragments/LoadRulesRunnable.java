/*
 * Fetches the register rules and then the newsletter rules into the fragment's shared rules list.
 * It then hands control to the main thread, where RulesLoadedRunnable has the fragment build its
 * rule views.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;

class LoadRulesRunnable implements Runnable {
  final RegisterFragment fragment;

  LoadRulesRunnable(RegisterFragment fragment) {
    this.fragment=fragment;
  }

  @Override
  public void run() {
    try {
      fragment.rules =  UserServicesRPC.getInstance().getRegisterRules();
      // A null register-rules result becomes an empty list, so the newsletter rules can still be
      // appended.
      if (fragment.rules == null){
        fragment.rules = new ArrayList<>();
      }
      fragment.rules.addAll(UserServicesRPC.getInstance().getNewsletterRules());
      new Handler(Looper.getMainLooper()).post(new RulesLoadedRunnable(this));
    } catch (Exception e) {
      // A failure in either RPC call still leaves a non-null list, possibly partly filled, and
      // still posts the callback, so the rule views are always built.
      e.printStackTrace();
      if (fragment.rules == null){
        fragment.rules = new ArrayList<>();
      }
      new Handler(Looper.getMainLooper()).post(new RulesLoadedRunnable(this));
    }
  }
}
