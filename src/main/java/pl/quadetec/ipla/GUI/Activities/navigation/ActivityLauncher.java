/*
 * Starts an activity from an activity or a fragment with a single Bundle. The Bundle is copied
 * into the Intent's extras and is also handed over as the start options. The fragment variant
 * routes the result back to that fragment. Any exception is printed and swallowed, so a start that
 * fails still returns normally to the caller.
 */
package pl.quadetec.ipla.GUI.Activities.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class ActivityLauncher {

	public static void startActivity(final FragmentActivity activity, final Class<?> activityClass, final Bundle bundle) {
		try {
			Intent intent = new Intent(activity, activityClass);
			intent.putExtras(bundle);
			activity.startActivity(intent, bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void startActivityForResult(final FragmentActivity activity, final Class<?> activityClass, final int requestCode, final Bundle bundle) {
		try {
			Intent intent = new Intent(activity, activityClass);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, requestCode, bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void startFragmentForResult(Fragment fragment, final Class<?> activityClass, final int requestCode, final Bundle bundle) {
		try {
			// The intent takes the fragment's host activity as its context, so the fragment must
			// be attached; otherwise the start fails inside the try block and is only printed.
			Intent intent = new Intent(fragment.getActivity(), activityClass);
			intent.putExtras(bundle);
			fragment.startActivityForResult(intent, requestCode, bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
