/*
 * Shows a screen saying access is blocked, made of a title bar fragment and a content fragment
 * that gets this activity's intent extras as its arguments. The content fragment posts login and
 * register clicks on the default EventBus. This activity subscribes from onStart and unregisters
 * in onDestroy, and starts the matching login or registration screen for each click. A posted
 * MediaFlags event closes the screen, and Back finishes it with RESULT_CANCELED. Navigation
 * analytics events are sent on first creation and whenever a result comes back.
 */
package pl.quadetec.ipla.GUI.Activities.AccessBlocked;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.AccessBlocked.stubs.LoginClickEvent;
import pl.quadetec.ipla.GUI.Activities.AccessBlocked.stubs.RegisterClickEvent;
import pl.quadetec.ipla.GUI.Activities.Login.LoginLauncher;
import pl.quadetec.ipla.GUI.Activities.Register.RegisterLauncher;
import pl.quadetec.ipla.GUI.Activities.Register.RegisterType;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment;
import pl.quadetec.ipla.GUI.models.MediaFlags;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

import app.session.StatusCodeMapper;

public class AccessBlockedActivity extends FragmentActivity
{
	private static final String TAG = "AccessBlockedActivity";

	/**
	 * Used to look up an existing content fragment, so a recreated activity keeps the one the
	 * fragment manager restored instead of adding a second.
	 */
	private static final String fragmentTag = "AccessBlockedActivityTag";

	/**
	 * Extra keys shared with the launcher, which writes them; the fragment reads the main and
	 * description ids, and this activity reads the title id.
	 */
	public static final String titleStringIdKey = "TitleStringId";
	public static final String mainStringIdKey = "MainStringId";
	public static final String descriptionStringIdKey = "DescriptionStringId";

	public static final String registerButtonKey = "RegisterButton";

	/**
	 * Request code the launcher uses, so callers see it in onActivityResult.
	 */
	public static final int REQUEST_CODE_ACCESS_BLOCKED = 403;
	public static final int RESULT_CODE_LOGIN = 4030;
	public static final int RESULT_CODE_REGISTER = 4031;

	/**
	 * Zero when the extra is absent, which leaves the title untouched.
	 */
	private int titleStringId;
	private SimpleTitleBarFragment titleBarFragment;

	/**
	 * The title is set after the content fragment check, so it is applied again on every creation,
	 * including after rotation.
	 */
	private void addContentFragment()
	{
		if ( getSupportFragmentManager().findFragmentByTag( fragmentTag ) == null )
		{
			Fragment fragment = new AccessBlockedFragment();
			fragment.setArguments(getIntent().getExtras());
			replaceFragment( fragment );
		}
		if ( titleStringId != 0 )
		{
			setTitleString( titleStringId );
		}
	}

	/**
	 * A title bar restored by the fragment manager is reused and the method returns without a new
	 * transaction; otherwise a new one is created and added.
	 */
	private void addTitleBarFragment()
	{
		if ( titleBarFragment == null )
		{
			titleBarFragment = (SimpleTitleBarFragment) getSupportFragmentManager().findFragmentByTag( "ACCESS_BLOCKED_TITLE_BAR_FRAGMENT" );
			if ( titleBarFragment != null )
			{
				return;
			}
			titleBarFragment = new SimpleTitleBarFragment();
		}
		FragmentTransaction t_FragmentTransaction = getSupportFragmentManager().beginTransaction();
		t_FragmentTransaction.add( R.id.access_blocked_title_top_bar_container, titleBarFragment, "ACCESS_BLOCKED_TITLE_BAR_FRAGMENT" );
		t_FragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public void onMultiWindowModeChanged( boolean isInMultiWindowMode )
	{
		super.onMultiWindowModeChanged( isInMultiWindowMode );
		// Fullscreen is reapplied because entering or leaving multi-window mode can change the
		// system UI state.
		ScreenUtils.toggleFullscreen( this );
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		// The navigation event carries the request code mapped through the player error mapper,
		// and is sent before the result is passed on.
		AppEvents.getInstance().sendEvent( AppEventFactory.navigationEvent( -1,
		                                                          StatusCodeMapper.mapPlayerError( requestCode ),
		                                                          true ) );
		super.onActivityResult( requestCode, resultCode, data );
	}

	@Override
	public void onBackPressed()
	{
		DebugLog.verbose( TAG, "onBackPressed" );
		// The caller started this screen for a result, so Back reports a cancel rather than
		// finishing silently.
		setResult( RESULT_CANCELED );
		finish();
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		if ( getResources().getBoolean( R.bool.portrait_only ) )
		{
			setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		}

		setContentView( R.layout.activity_access_blocked );

		// This must be read before setupFragments, because addContentFragment uses it to set the
		// title.
		titleStringId = getIntent().getIntExtra( titleStringIdKey, 0 );

		setupFragments();
		ScreenUtils.toggleFullscreen( this );

		// Skipped on recreation, so a rotation does not send a second navigation event; the source
		// view id falls back to -1 when the extra is missing.
		if ( savedInstanceState == null )
		{
			int sourceViewId = getIntent().getIntExtra( "appeventsSourceViewId", -1 );
			AppEvents.getInstance().sendEvent( AppEventFactory.navigationEvent( -1,
			                                                          sourceViewId ) );
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister( this );
	}

	@Subscribe
	public void onEvent( LoginClickEvent event )
	{
		LoginLauncher.startNativeLogin(AccessBlockedActivity.this, -1);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Register for the button events posted by the content fragment
		if (!EventBus.getDefault().isRegistered( this ))
		{
			EventBus.getDefault().register( this );
		}
	}

	@Subscribe
	public void onEvent( RegisterClickEvent event )
	{
		RegisterLauncher.startRegister( AccessBlockedActivity.this, RegisterType.NATIVE, -1 );
	}

	@Subscribe
	public void onEvent( MediaFlags mediaFlags )
	{
		// Any MediaFlags event posted on the default bus closes this screen.
		finish();
	}

	/**
	 * The fragment is added with fade animations, not swapped in; a null fragment commits nothing,
	 * and any exception from the transaction is swallowed.
	 */
	private void replaceFragment( Fragment fragment )
	{
		try
		{
			FragmentTransaction t_FragmentTransaction = getSupportFragmentManager().beginTransaction();
			if ( fragment != null )
			{
				t_FragmentTransaction.setCustomAnimations( R.anim.fade_out, R.anim.fade_in, R.anim.fade_out, R.anim.fade_in );
				t_FragmentTransaction.add( R.id.fragment_container_access_blocked_part, fragment, fragmentTag );
				t_FragmentTransaction.commit();
			}
		}
		catch ( Exception ignored )
		{
		}
	}

	/**
	 * titleBarFragment must already be set, which setupFragments ensures by adding the title bar
	 * first.
	 */
	private void setTitleString( @StringRes int titleResId )
	{
		titleBarFragment.setTitle( getString( titleResId ) );
	}

	private void setupFragments()
	{
		addTitleBarFragment();
		addContentFragment();
	}
}
