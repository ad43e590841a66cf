/*
 * Shows the blocked-access message and, when requested, a register button, taking string resource
 * ids and the button flag from its arguments. Button clicks are posted as events on the default
 * EventBus, so the hosting activity decides what happens next. ButterKnife fills the view fields
 * during onCreateView.
 */
package pl.quadetec.ipla.GUI.Activities.AccessBlocked;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import pl.quadetec.ipla.GUI.Activities.AccessBlocked.stubs.LoginClickEvent;
import pl.quadetec.ipla.GUI.Activities.AccessBlocked.stubs.RegisterClickEvent;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.UpdateCallback;

public class AccessBlockedFragment extends Fragment implements UpdateCallback
{
	@BindView (R.id.access_blocked_main_text)
	TextView mMainTextView;
	@BindView (R.id.access_blocked_description_text)
	TextView mDescriptionTextView;
	@BindView (R.id.access_blocked_register_button)
	Button mRegisterButton;

	private final int loginButtonId = R.id.access_blocked_login_button;
	private final int registerButtonId = R.id.access_blocked_register_button;
	private final int mainTextId = R.id.access_blocked_main_text;
	private final int descriptionTextId = R.id.access_blocked_description_text;

	/**
	 * Defaults to false when the argument is missing, which hides the register button.
	 */
	private boolean registerButtonVisible;
	private int mainTextResId;
	private int descriptionTextResId;


	/**
	 * A zero resource id keeps the layout's own text. GONE also removes the button's space from
	 * the layout.
	 */
	private void updateTexts()
	{
		if ( mainTextResId != 0 )
		{
			mMainTextView.setText( mainTextResId );
		}

		if ( descriptionTextResId != 0 )
		{
			mDescriptionTextView.setText( descriptionTextResId );
		}

		mRegisterButton.setVisibility( registerButtonVisible ? View.VISIBLE : View.GONE );
	}

	/**
	 * The fragment only posts the event; the subscribed activity starts the login flow.
	 */
	@OnClick(R.id.access_blocked_login_button)
	void OnLoginClick(){
		EventBus.getDefault().post( new LoginClickEvent() );
	}

	@OnClick(R.id.access_blocked_register_button)
	void OnRegisterClick(){
		EventBus.getDefault().post( new RegisterClickEvent() );
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View scrollView = inflater.inflate(R.layout.fragment_access_blocked, container, false);
		ButterKnife.bind(this, scrollView);
		// Requires non-null arguments, which the activity supplies from its intent extras.
		mainTextResId = getArguments().getInt(AccessBlockedActivity.mainStringIdKey, 0);
		descriptionTextResId = getArguments().getInt(AccessBlockedActivity.descriptionStringIdKey, 0);
		registerButtonVisible = getArguments().getBoolean(AccessBlockedActivity.registerButtonKey);
		updateTexts();
		return scrollView;
	}

	@Override
	public void onUpdate() {

	}
}
