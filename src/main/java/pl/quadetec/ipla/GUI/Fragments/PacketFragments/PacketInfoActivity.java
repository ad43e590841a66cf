/*
 * Hosts the packet info screen: a title bar above a PacketInfoFragment that takes this activity's
 * intent extras as its arguments. Callers use start, which packs the packet id, title and source
 * view id into extras. onCreate reads them back, shows both fragments and sends page-view,
 * navigation and tracker hits. Each fragment swap goes on the back stack, and back finishes the
 * activity once that stack is empty. A RESULT_OK from a child screen rebuilds the info fragment
 * and is passed up to the caller.
 */
package pl.quadetec.ipla.GUI.Fragments.PacketFragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import app.session.StatusCodeMapper;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Common.BaseActivity;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;

public class PacketInfoActivity extends BaseActivity
{
	private final String TAG = PacketInfoActivity.class.getSimpleName();

	private Fragment packetInfoFragment;

	private Fragment pendingFragment, unusedFragment;

	private SimpleTitleBarFragment titleBarFragment;

	private String packetId;
	private String packetsTitle;

	/**
	 * Logs a fatal message and launches nothing if the context or the packet id is null; a null
	 * title is allowed and falls back to a string resource in the title bar.
	 */
	public static void start(Activity contextActivity, String packetId, String packetsTitle, int appeventsSourceViewId)
	{
		if (contextActivity == null)
		{
			DebugLog.fatal("PacketInfo", "Context activity null, can't start activity");
			return;
		}

		if (packetId == null)
		{
			DebugLog.fatal("PacketInfo", "Pack id null, can't start activity");
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putString("packetId", packetId);
		bundle.putString("packetsTitle", packetsTitle);
		bundle.putInt("appeventsSourceViewId", appeventsSourceViewId);
		Intent intent = new Intent(contextActivity, PacketInfoActivity.class);
		intent.putExtras(bundle);
		contextActivity.startActivityForResult(intent, 4002);
	}

	private void loadExtras()
	{
		if (getIntent() != null && getIntent().getExtras() != null)
        {
			packetId = getIntent().getExtras().getString("packetId");
	        packetsTitle = getIntent().getExtras().getString("packetsTitle");
        }
		else
			DebugLog.fatal(TAG, "No extras!!!");
	}

	private void showInfoFragment()
	{
		if (packetInfoFragment == null) {
			packetInfoFragment = new PacketInfoFragment();
			packetInfoFragment.setArguments(getIntent().getExtras());
		}

		replaceFragment(packetInfoFragment, "packetInfoFragment");
	}


	private void showTitleBar()
	{
		if (titleBarFragment == null)
		{
			try
			{
				String title = packetsTitle != null ? packetsTitle : getString(R.string.title_packets);

				// title
				titleBarFragment = new SimpleTitleBarFragment();
				titleBarFragment.setTitle(title);

				FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
				fm.replace(R.id.top_bar_container, titleBarFragment, "PACKET_INFO_TITLE_BAR_FRAGMENT");
				// Unlike commit, this does not throw when the activity state has already been
				// saved.
				fm.commitAllowingStateLoss();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		
		if(resultCode == Activity.RESULT_OK)
		{
			// It will clear all fragments from stack
			getSupportFragmentManager().popBackStack(null, 1);
			
			// A new instance, rather than the cached one, runs onCreateView and loadProduct again,
			// so the packet is reloaded.
			packetInfoFragment = new PacketInfoFragment();
			
			packetInfoFragment.setArguments(getIntent().getExtras());

			replaceFragment(packetInfoFragment, "packetInfoFragment");
			
			setResult(Activity.RESULT_OK);
		}

		// Sent for every result, successful or not.
		AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(41, StatusCodeMapper.mapPlayerError(requestCode), true, null, null, null, getIntent().getStringExtra("packetId")));
	}

	@Override
	public void onBackPressed()
	{
        IplaProcess.getInstance().sendPageView();

        try
        {
            // When the resign confirmation fragment is present, or the lookup throws, the activity
            // finishes in addition to the normal back handling.
            Fragment packetResignConFra = getSupportFragmentManager().findFragmentByTag("packetResignConfirmationFragment");

            if(packetResignConFra != null)
            {
                finish();
            }
        }
        catch(Throwable ex)
        {
            finish();
        }

		super.onBackPressed();

		try
		{
			// Every replaceFragment call adds a back-stack entry, so zero entries means the last
			// fragment was popped and the container is empty.
			if (getSupportFragmentManager().getBackStackEntryCount() == 0)
			{
				finish();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (getResources().getBoolean(R.bool.portrait_only))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setContentView(R.layout.activity_with_top_bar_and_fragment_container);

		// Must run before showTitleBar, which reads packetsTitle.
		loadExtras();

		int appeventsSourceViewId = getIntent().getIntExtra("appeventsSourceViewId", -1);

		// This is always null on a new instance, so both fragments are added on each creation.
		if(packetInfoFragment == null)
		{
			showTitleBar();
			showInfoFragment();
		}

        // send tracker value
        IplaProcess.getInstance().sendPageView();

		// add appevent if new activity started
		if(savedInstanceState == null)
		{
			// Restoration supplies a non-null bundle, so a recreated activity does not report the
			// navigation again.
			AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(41, appeventsSourceViewId, null, null, null, null, getIntent().getStringExtra("packetId")));
		}

        // A null packetsTitle is appended as the text null.
        GemiusPrismTracker.sendHit("Interfejs/Przeglądanie", getResources().getText(R.string.gemius_prism_packets) + "/" + packetsTitle);
    }
	
	private void replaceFragment(Fragment fragment, String tag)
	{
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();

	 	t.setCustomAnimations(R.anim.fade_out, R.anim.fade_in, R.anim.fade_out, R.anim.fade_in); //It will replace animations

		// The tag doubles as the back-stack entry name.
		t.addToBackStack(tag);

		t.replace(R.id.fragment_container, fragment, tag);

		t.commit();
	}
}
