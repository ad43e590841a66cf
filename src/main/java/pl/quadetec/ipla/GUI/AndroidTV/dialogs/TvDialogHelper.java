/*
 * Static helpers that build a TvDialogConfig (message, buttons, highlighted index, bottom
 * alignment, optional callback) and show it as a TvOptionsFragment under a tag. Every show method
 * ends in showDialogFragment, which does nothing when a fragment with the same tag already exists.
 * Callers can later close the dialog with dismissDialog using that tag. Fragments go through the
 * platform FragmentManager, so the context must be an Activity.
 */
package pl.quadetec.ipla.GUI.AndroidTV.dialogs;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import pl.quadetec.ipla.GUI.Common.DialogButton;
import pl.quadetec.ipla.GUI.CustomViews.TvDialog.TvDialogConfig;
import pl.quadetec.ipla.GUI.CustomViews.TvDialog.TvOptionsFragment;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.UpdateCallback;

public class TvDialogHelper
{

	private static final String NETWORK_DIALOG_TAG = "network_dialog";


	public static void showNetworkError(Context context)
	{
		try {
			// A fixed tag ensures repeated network errors show a single dialog with one refresh
			// button.
			showListDialogWithType(context.getString(R.string.no_internet), Arrays.asList(new DialogButton(context.getString(R.string.refresh), new RetryClickListener())), NETWORK_DIALOG_TAG,0, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showYesNoDialog(String message, Context context, String dialogTag, View.OnClickListener yesClickListener, View.OnClickListener noClickListener)
	{
		// Yes is option 0 and No is option 1, and index 1 makes No the button highlighted at
		// first.
		showListDialogWithType(message, Arrays.asList(new DialogButton(context.getString(R.string.yes), yesClickListener), new DialogButton(context.getString(R.string.no), noClickListener)), dialogTag,1, context);
	}


	@Deprecated
	public static void showDialogWithIconRes(String message, List<DialogButton> items, Context context, @android.support.annotation.IdRes int iconResId)
	{
		// The icon resource is not passed on to the dialog.
		showListDialog(message, items, null, context);
	}

	public static void showListDialog(String message, List<DialogButton> items, String tag, Context context)
	{
		// Highlights the first option.
		showListDialogWithType(message, items, tag,0, context);
	}

	public static void showListDialogWithListener(String message, List<DialogButton> items, String tag, UpdateCallback callback, Context context)
	{
		// Same as showListDialogWithType with index 0, but it also passes the callback into the
		// config.
		final TvDialogConfig config = new TvDialogConfig.TvDialogConfigBuilder()
				.setDescription(message)
				.setOptions(items)
				.setSelectedIndex(0)
				.setBottomAligned(true)
				.setCallback(callback)
				.build();
		showDialogFragment(tag, config, context);
	}

	public static void showDialogFragment(String dialogTag, TvDialogConfig config, Context context)
	{
		// Returns silently without a config or an Activity context; FragmentActivity passes the
		// check because it is itself an Activity, and the cast below relies on that.
		if (config == null || !(context instanceof FragmentActivity || context instanceof Activity))
			return;

		FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
		try
		{
			Fragment prev = fragmentManager.findFragmentByTag(dialogTag);
			// An existing dialog with this tag is kept, and the new one is dropped.
			if (prev != null)
				return;
			TvOptionsFragment fragment = new TvOptionsFragment();
			fragment.setConfig(config);

			// commitAllowingStateLoss lets this run after the activity saved its state, and
			// executePendingTransactions adds the fragment at once so the next lookup by the same
			// tag finds it.
			fragmentManager.beginTransaction().add(fragment, dialogTag).commitAllowingStateLoss();
			fragmentManager.executePendingTransactions();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void showOkDialog(String description, String dialogTag, Context context)
	{
		// The OK button has no listener and takes its label from the application context.
		List<DialogButton> buttons = Arrays.asList(
				new DialogButton(IplaProcess.getAppContext().getString(R.string.ok), null)
		);
		final TvDialogConfig config = new TvDialogConfig.TvDialogConfigBuilder()
				.setDescription(description)
				.setOptions(buttons)
				.setBottomAligned(true)
				.build();
		showDialogFragment(dialogTag, config, context);
	}

	public static void showListDialogWithType(String message, List<DialogButton> items, String tag, int selectedIndex, Context context)
	{
		final TvDialogConfig config = new TvDialogConfig.TvDialogConfigBuilder()
				.setDescription(message)
				.setOptions(items)
				.setSelectedIndex(selectedIndex)
				.setBottomAligned(true)
				.build();
		showDialogFragment(tag, config, context);
	}

	@Deprecated
	public static void showYesNoDialogWithIcon(String message, Context context, @android.support.annotation.IdRes int iconResId, View.OnClickListener yesClickListener, View.OnClickListener noClickListener)
	{
		showDialogWithIconRes(message, Arrays.asList(new DialogButton(context.getString(R.string.yes), yesClickListener), new DialogButton(context.getString(R.string.no), noClickListener)), context, iconResId);
	}

	public static void showRodoDialog(String message, Context context, String dialogTag, View.OnClickListener yesClickListener, View.OnClickListener noClickListener)
	{
		// Not now is option 0, and OK with the yes listener is option 1.
		showListDialogWithType(message, Arrays.asList(new DialogButton(context.getString(R.string.rodo_popup_not_now), noClickListener), new DialogButton(context.getString(R.string.ok), yesClickListener)), dialogTag,1/*initially highlighted ok button*/, context);
	}
	

	public static void dismissDialog(FragmentActivity fragmentActivity, String dialogTag)
	{
		try
		{
			// Uses the platform FragmentManager that showDialogFragment added to; a fragment of
			// another type under this tag throws ClassCastException, which is caught and printed.
			TvOptionsFragment prev = (TvOptionsFragment) fragmentActivity.getFragmentManager().findFragmentByTag(dialogTag);
			if (prev != null)
			{
				prev.dismissAllowingStateLoss();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
