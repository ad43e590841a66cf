/*
 * A builder that gathers the title, main text, description and register-button flag, packs them
 * into extras under the activity's keys, and starts AccessBlockedActivity for a result with
 * request code 403. Exactly one of activity or fragment is set by the private constructors, and
 * launch uses it to decide who gets the result. The showLoginRequired overloads preset the
 * login-required title and a visible register button. launchTvNotLogged instead starts a separate
 * TV activity with the same request code.
 */
package pl.quadetec.ipla.GUI.Activities.AccessBlocked;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import pl.quadetec.ipla.GUI.AndroidTV.TvCommonActivity;
import pl.quadetec.ipla.R;

public class AccessBlockedLauncher
{
	private int requestCode = AccessBlockedActivity.REQUEST_CODE_ACCESS_BLOCKED;
	private Activity activity = null;
	private Fragment fragment = null;
	private Bundle extras = null;

	private int titleResId;
	/**
	 * The main text has a default; the title and description stay 0, which the activity and
	 * fragment treat as unset.
	 */
	private int mainTextResId = R.string.access_blocked_main_default;
	private int descriptionResId;
	private boolean registerButtonVisible;

	public static AccessBlockedLauncher forActivity( FragmentActivity activity )
	{
		return new AccessBlockedLauncher( activity );
	}

	public static AccessBlockedLauncher forFragment( Fragment fragment )
	{
		return new AccessBlockedLauncher( fragment );
	}

	/**
	 * Takes a framework Fragment, not a support one, and passes the user-not-logged view type.
	 */
	public static void launchTvNotLogged( android.app.Fragment fragment, int sourceViewId )
	{
		final Intent i = new Intent( fragment.getActivity(), TvCommonActivity.class );
		i.putExtra( "keyType", TvCommonActivity.VIEW_TYPE.USER_NOT_LOGGED );
		i.putExtra( "appeventsSourceViewId", sourceViewId );
		fragment.startActivityForResult( i, AccessBlockedActivity.REQUEST_CODE_ACCESS_BLOCKED );
	}

	/**
	 * For example, passing 0 as descriptionResId keeps the layout's default description, while the
	 * title is always the login-required string.
	 */
	public static void showLoginRequired( FragmentActivity activity, @StringRes int mainTextResId, @StringRes int descriptionResId, int sourceViewId )
	{
		AccessBlockedLauncher launcher = AccessBlockedLauncher.forActivity( activity );
		launcher.setTitleResId( R.string.payments_title_login_required );
		launcher.setMainTextResId( mainTextResId );
		launcher.setDescriptionResId( descriptionResId );
		launcher.setRegisterButtonVisible( true );
		launcher.launch( sourceViewId );
	}

	public static void showLoginRequired( Fragment fragment, @StringRes int mainTextResId, @StringRes int descriptionResId, int sourceViewId )
	{
		AccessBlockedLauncher launcher = AccessBlockedLauncher.forFragment( fragment );
		launcher.setTitleResId( R.string.payments_title_login_required );
		launcher.setMainTextResId( mainTextResId );
		launcher.setDescriptionResId( descriptionResId );
		launcher.setRegisterButtonVisible( true );
		launcher.launch( sourceViewId );
	}

	/**
	 * The extras bundle is created once and reused, so a second launch overwrites the same keys.
	 * Any exception during launch is swallowed, so a failure starts nothing and reports nothing.
	 */
	public void launch(int sourceViewId)
	{
		try
		{
			if (extras == null)
			{
				extras = new Bundle();
			}
			extras.putInt( AccessBlockedActivity.titleStringIdKey, titleResId );
			extras.putInt( AccessBlockedActivity.mainStringIdKey, mainTextResId);
			extras.putInt( AccessBlockedActivity.descriptionStringIdKey, descriptionResId);
			extras.putBoolean( AccessBlockedActivity.registerButtonKey, registerButtonVisible );
			// The activity reads this on first creation for its navigation event.
			extras.putInt( "appeventsSourceViewId", sourceViewId );

			// A fragment takes priority, and the result is then delivered to that fragment's
			// onActivityResult.
			if (fragment != null)
			{
				Intent intent = new Intent( fragment.getActivity(), AccessBlockedActivity.class );
				intent.putExtras( extras );
				fragment.startActivityForResult( intent, requestCode );
			}
			else if ( activity != null )
			{
				Intent intent = new Intent( activity, AccessBlockedActivity.class );
				intent.putExtras( extras );
				activity.startActivityForResult( intent, requestCode );
			}
		}
		catch ( Exception ignored )
		{
		}
	}

	/**
	 * Setters only store values; nothing is read until launch.
	 */
	public void setDescriptionResId( @StringRes int descriptionResId )
	{
		this.descriptionResId = descriptionResId;
	}

	public void setMainTextResId( @StringRes int mainTextResId )
	{
		this.mainTextResId = mainTextResId;
	}

	public void setTitleResId( @StringRes int titleResId )
	{
		this.titleResId = titleResId;
	}

	public void setRegisterButtonVisible( boolean visible )
	{
		registerButtonVisible = visible;
	}

	private AccessBlockedLauncher( Activity activity )
	{
		this.activity = activity;
	}

	private AccessBlockedLauncher( Fragment fragment )
	{
		this.fragment = fragment;
	}
}
