/*
 * Shows the registration agreements on TV and forwards the accepted ones. onCreateView hides the
 * main layout behind the host activity's spinner and starts a background thread that fetches
 * register and newsletter rules. That thread posts ViewUpdateRunnable to the main looper, which
 * adds one row per rule, hides the spinner and reveals the layout. The rules list is written on
 * the background thread and then read on the main thread by the row builders, the required-rule
 * check and the version list used by AcceptTermsClickListener. The host activity must be a
 * TvRegisterActivity, because the spinner calls cast to it.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.session.StatusCodeMapper;
import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.Common.AppConfig;
import pl.quadetec.ipla.GUI.Activities.Register.TvRegisterActivity;
import pl.quadetec.ipla.GUI.Common.GuiUtils;
import pl.quadetec.ipla.GUI.CustomViews.RuleViewCreator;
import pl.quadetec.ipla.GetMedia.Services.Transitional.UserServicesRPC;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Rules.Rule;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;
import pl.quadetec.ipla.Utils.Constants;

public class TvRegisterAgreeFragment extends Fragment {
  /**
   * Null until loadRules has run; register rules come first, then newsletter rules.
   */
  private List<Rule> rules;

  /**
   * Package-visible so ViewUpdateRunnable can show it once the rows are added.
   */
  LinearLayout mainLayout;
  private LinearLayout checksLayout;
  private Button registerButton;
  private TextView rodoInfoText;
  private TextView titleText;
  private View.OnClickListener acceptClickListener = new AcceptTermsClickListener(this);
  
  final void addRuleViews() {
    if (rules != null) {
      for (int i = 0; i < rules.size(); i++) {
        // Each creator gets the whole list plus an index and the register button id; a null result
        // adds no row.
        RuleViewCreator creator = new RuleViewCreator(rules, i, getActivity(), R.id.tv_register_agree_register);
        creator.setCallbacks(new RuleViewListener(this));
        LinearLayout view = creator.build();
        if (view != null) {
          checksLayout.addView(view);
        }
      }
    }
  }
  
  /**
   * Returns the version of each ticked rule, in list order.
   */
  final List<Integer> getSelectedRuleIds() {
    List<Integer> list = new ArrayList<>();
    for (Rule rule : rules) {
      if (rule.isAccepted()) {
        list.add(rule.getVersion());
      }
    }
    return list;
  }
  
  /**
   * Runs on a background thread. A null register list becomes an empty one so newsletter rules can
   * still be appended. The view update is posted even after an exception.
   */
  final void loadRules() {
    try {
      rules = UserServicesRPC.getInstance().getRegisterRules();
      if (rules == null) {
        rules = new ArrayList<>();
      }
      rules.addAll(UserServicesRPC.getInstance().getNewsletterRules());
      new Handler(Looper.getMainLooper()).post(new ViewUpdateRunnable(this));
    } catch (Exception e) {
      e.printStackTrace();
      // If the register call threw, the list is still null and becomes empty. If the newsletter
      // call threw, the register rules already fetched are kept.
      if (rules == null) {
        rules = new ArrayList<>();
      }
      new Handler(Looper.getMainLooper()).post(new ViewUpdateRunnable(this));
    }
  }
  
  /**
   * Returns true when no rule is required, including when the list is empty.
   */
  final boolean areRequiredRulesAccepted() {
    for (Rule rule : rules) {
      if (rule.isRequired() && !rule.isAccepted()) {
        return false;
      }
    }
    
    return true;
  }
  
  private void startRulesLoading() {
    new Thread(new RulesLoaderRunnable(this)).start();
  }
  
  private void bindRegisterButton() {
    registerButton.setOnClickListener(acceptClickListener);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Reports a navigation event with view id 1 and the request code mapped through
    // StatusCodeMapper, before the default handling runs.
    AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(
            1,
            StatusCodeMapper.mapPlayerError(requestCode),
            true));
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View fragmentContainer = inflater.inflate(R.layout.fragment_container, container, false);
    
    // Inflated without a parent and then added to the container by hand.
    View child = inflater.inflate(R.layout.fragment_tv_register_agrees, null);
    
    ((ViewGroup) fragmentContainer).addView(child);
    
    // Views must be bound before the button listener is set and before loading starts, since both
    // the listener binding and the later row update use these fields.
    bindViews(child);
    
    bindRegisterButton();
    
    startRulesLoading();
    
    return fragmentContainer;
  }
  
  private void bindTitle(View child) {
    titleText = (TextView) child.findViewById(R.id.tv_register_agree_text);
    
    Constants.PORTAL_TYPE type = (Constants.PORTAL_TYPE) getArguments().getSerializable("keyType");
    // Each portal type picks its title string; any other value leaves the layout's text in place.
    switch (type) {
      case IPLA:
        titleText.setText(R.string.register_ipla);
        break;
      
      case PLUS:
        titleText.setText(R.string.register_plus);
        break;
      
      case CP:
        titleText.setText(R.string.register_cp);
        break;
      
      default:
        break;
    }
  }
  
  private void bindViews(View child) {
    checksLayout = (LinearLayout) child.findViewById(R.id.tv_register_agree_checks_layout);
    registerButton = (Button) child.findViewById(R.id.tv_register_agree_register);
    mainLayout = (LinearLayout) child.findViewById(R.id.tv_register_agree_main_layout);
    rodoInfoText = (TextView) child.findViewById(R.id.tv_register_rodo_info_text);
    // Fills the privacy text from a string resource, using the privacy policy URL and the "@link"
    // marker.
    IplaTextUtils.resolveRedirectAndShow(getActivity(), rodoInfoText,
            AppConfig.PRIVACY_POLICY_URL, R.string.register_ipla_rodo_info_TV, "@link");

    bindTitle(child);

    rodoInfoText.setTextColor(getResources().getColor(R.color.light_gray));
    rodoInfoText.setLinkTextColor(getResources().getColor(R.color.green_ipla));

    new GuiUtils().replaceUrlSpans(rodoInfoText);
    // LinkMovementMethod makes the link spans respond to clicks.
    rodoInfoText.setMovementMethod(LinkMovementMethod.getInstance());
    
    // Stays hidden until ViewUpdateRunnable shows it after the rules load.
    mainLayout.setVisibility(TextView.GONE);

    ((TvRegisterActivity) getActivity()).showSpinner();
  }
}
