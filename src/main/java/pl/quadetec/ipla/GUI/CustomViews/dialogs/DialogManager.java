/*
 * Static entry points that show and dismiss CustomDialogFragment instances in a FragmentActivity
 * and find them again by fragment tag. Text dialogs and icon toasts first ask isDialogShowing, so
 * a second request under the same tag is dropped while the first is up. Progress wheels all share
 * the tag "progress_wheel" and skip that check. Timed dismissals go to separate runnable classes,
 * either posted to the main looper or run on a new thread. Methods ending in ForCurrentActivity
 * route through MainActivity.getInstance(), and most methods print exceptions instead of throwing
 * them.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.R;

public class DialogManager
{
	private static final String LOG_TAG = "DialogsManager";
	
	/**
	 * Uses whatever MainActivity.getInstance() returns as the activity.
	 */
	@Deprecated
	public static void showDefaultDialog(int icon, String message, String str, String str_pl, View.OnClickListener l, View.OnClickListener l_pl, boolean cancelable)
	{
		showToastDialog(MainActivity.getInstance(), icon, message, str, str_pl, l, l_pl, cancelable);
	}
	
	@Deprecated
	public static void showProgressWheelForCurrentActivity()
	{
		showProgressWheel(MainActivity.getInstance());
	}
	
	public static void showOkToast(FragmentActivity activity, final String message)
	{
		showOkToastWithIcon(activity, R.drawable.ico_dialog_ok, message);
	}

	public static void showToastDialog(FragmentActivity activity, int icon, String message, String pos_btn, String neg_btn, View.OnClickListener l_btn_1, View.OnClickListener l_btn2, boolean cancelable)
	{
		// The message doubles as the fragment tag, so an identical toast is skipped while one is
		// showing. The argument order puts pos_btn and l_btn_1 into the negative button slot, and
		// neg_btn and l_btn2 into the positive one.
		showIconToast(activity, message, icon, message, pos_btn, neg_btn, l_btn_1, l_btn2, R.layout.dialog_toast, cancelable, 3000);
	}

	public static void dismissProgressWheel(FragmentActivity activity)
	{
		final FragmentActivity activity_pl = activity;
		// The dismissal runs in ProgressWheelRunnable on the main thread 50 ms later. This method
		// returns at once, even when it is called off the main thread.
		new Handler(Looper.getMainLooper()).postDelayed(new ProgressWheelRunnable(activity_pl), 50);
	}

	public static void showProgressWheel(FragmentActivity activity)
	{
		// Always passes true, so every wheel shown here gets the 15000 ms timeout dismissal.
		showProgressWheelWithTimeout(activity, true);
	}

	@Deprecated	
	public static void showDialogForCurrentActivity(String title_dialog, String title, String message, String no, String yes, View.OnClickListener l_no, View.OnClickListener l_yes, boolean b_canceleble) 
	{
		showDialog(MainActivity.getInstance(), title_dialog, title, message, no, yes, l_no, l_yes, b_canceleble);
	}

	/**
	 * Returns true only when the lookup by title yields a fragment whose dialog is not yet created
	 * or still showing; one just dismissed, whose removal is pending, does not count. Any
	 * throwable, including a ClassCastException for a fragment of another type, is printed and
	 * gives false.
	 */
	public static boolean isDialogShowing(FragmentActivity activity, String title)
	{
		try
		{
			CustomDialogFragment dialog = (CustomDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(title);
			if (dialog != null && (dialog.getDialog() == null || dialog.getDialog().isShowing()))
			{
				return true;
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		return false;
	}

	public static void showDialog(FragmentActivity activity, String title_dialog, String title, String message, String no, String yes, View.OnClickListener l_no, View.OnClickListener l_yes, boolean b_canceleble)
	{
		// Passes -1 as the custom layout and a null customizer alongside R.layout.dialog.
		showCustomDialog(activity, title_dialog, title, message, no, yes, l_no, l_yes, R.layout.dialog, -1, null, b_canceleble);
	}

	/**
	 * Nothing is shown when isDialogShowing finds a fragment for title_dialog. Any exception while
	 * building or showing is printed and the dialog is skipped.
	 */
	public static void showCustomDialog(FragmentActivity activity, String title_dialog, String title, String message, String no, String yes, View.OnClickListener l_no, View.OnClickListener l_yes, int layout_res, int custom_layout_res, DialogCustomizer customizer, boolean b_canceleble)
	{
		if (DialogManager.isDialogShowing(activity, title_dialog) == false)
		{
			try
			{
				CustomDialogFragment custon_dialog_fragment = CustomDialogFragment.newInstance(activity);
				custon_dialog_fragment.setTitle(title);
				custon_dialog_fragment.setMessage(message);
				custon_dialog_fragment.setPositiveButtonText(yes);
				custon_dialog_fragment.setPositiveButtonListener(l_yes);
				custon_dialog_fragment.setNegativeButtonText(no);
				custon_dialog_fragment.setNegativeButtonListener(l_no);
				custon_dialog_fragment.setView(layout_res);
				custon_dialog_fragment.setCustomView(custom_layout_res);
				custon_dialog_fragment.setCancelable(b_canceleble);
				custon_dialog_fragment.setCustomizer(customizer);
				
				// show(transaction, tag) commits the transaction itself. The tag is what
				// isDialogShowing and dismissDialog look up later. After the activity has saved
				// its state, the commit throws IllegalStateException, which the catch below
				// prints.
				custon_dialog_fragment.show(activity.getSupportFragmentManager().beginTransaction(), title_dialog);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public static void showOkToastWithIcon(FragmentActivity activity, int icon, final String message) 
	{
		// The negative slot stays empty. The positive button reads "OK" and gets a
		// DialogTagClickListener built from the same message, which is also the tag.
		showIconToast(activity, message, icon, message, null, "OK", null, new DialogTagClickListener(activity, message), R.layout.dialog_toast, true, 3000);	
	}
	
	@Deprecated
	public static void showToastWithDurationForCurrentActivity(int icon, String message, int duration)
	{
		showToastWithDuration(MainActivity.getInstance(), icon, message, duration);
	}
	
	public static void showToastWithDuration(FragmentActivity activity, int icon, final String message, int duration)
	{
		// With no button texts or listeners, the toast is cancelable and uses duration as its
		// showing time.
		showIconToast(activity, message, icon, message, null, null, null, null, R.layout.dialog_toast, true, duration);
	}
	
	private static void showIconToast(FragmentActivity activity, String title_dialog, int icon, String message, String no, String yes, View.OnClickListener l_no, View.OnClickListener l_yes, int layout_res, boolean b_canceleble, int showtime)
	{
		// Looks up message, not title_dialog. Every caller here passes the same string for both,
		// so the check finds the fragment added below.
		if (DialogManager.isDialogShowing(activity, message) == false)
		{
			try
			{
				CustomDialogFragment custon_dialog_fragment = CustomDialogFragment.newInstance(activity);
				custon_dialog_fragment.setIcon(icon);
				custon_dialog_fragment.setMessage(message);
				custon_dialog_fragment.setPositiveButtonText(yes);
				custon_dialog_fragment.setPositiveButtonListener(l_yes);
				custon_dialog_fragment.setNegativeButtonText(no);
				custon_dialog_fragment.setNegativeButtonListener(l_no);
				custon_dialog_fragment.setView(layout_res);
				custon_dialog_fragment.setCancelable(b_canceleble);
				custon_dialog_fragment.setShowingTime(showtime);
				
				// A plain commit, which throws IllegalStateException after the activity has saved
				// its state; that exception lands in the catch.
				activity.getSupportFragmentManager().beginTransaction().add(custon_dialog_fragment, title_dialog).commit();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public static void showProgressWithCallback(FragmentActivity activity, String message, DialogCustomizer callback_pl)
	{

		try
		{
			CustomDialogFragment progress_fragment = CustomDialogFragment.newInstance(activity);
			progress_fragment.setView(R.layout.progress_dialog);
			progress_fragment.setMessage(message);
			progress_fragment.setFullscreen(true);
			progress_fragment.setCustomizer(callback_pl);
			progress_fragment.setCancelable(true);
			// Cancelable and without a timeout, unlike the other progress methods. With a null
			// activity the fragment is built but never added.
			if(activity != null)
				activity.getSupportFragmentManager().beginTransaction().add(progress_fragment, "progress_wheel").commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	
	public static void showProgressWithCallbackAndTimeout(FragmentActivity activity, String message, DialogCustomizer callback_pl, boolean show_timeout)
	{

		try
		{
			CustomDialogFragment progress_fragment = CustomDialogFragment.newInstance(activity);
			progress_fragment.setView(R.layout.progress_dialog);
			progress_fragment.setMessage(message);
			progress_fragment.setFullscreen(true);
			progress_fragment.setCustomizer(callback_pl);
			progress_fragment.setCancelable(false);
			// Uses show() rather than a null check, so a null activity throws here and is printed,
			// and the timeout below is then never posted.
			progress_fragment.show(activity.getSupportFragmentManager(), "progress_wheel");
			if(show_timeout)
				new Handler(Looper.getMainLooper()).postDelayed(new DismissDialogRunnable(activity), 15000L);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public static void showProgressWheelWithTimeout(FragmentActivity activity, boolean show_timeout)
	{
		try
		{
			CustomDialogFragment progress_fragment = CustomDialogFragment.newInstance(activity);
			progress_fragment.setView(R.layout.progress_dialog);
			progress_fragment.setFullscreen(true);
			if (activity != null)
				activity.getSupportFragmentManager().beginTransaction().add(progress_fragment, "progress_wheel").commit();
				
			// The timeout is posted even when activity was null and nothing was added.
			if(show_timeout)
				new Handler(Looper.getMainLooper()).postDelayed(new DialogDismissRunnable(activity), 15000L);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void showProgressWheelWithMessage(FragmentActivity activity, String message, boolean show_timeout)
	{
		try
		{
			CustomDialogFragment progress_fragment = CustomDialogFragment.newInstance(activity);
			progress_fragment.setView(R.layout.progress_dialog);
			progress_fragment.setCancelable(false);
			progress_fragment.setMessage(message);
			progress_fragment.setFullscreen(true);
			
			if (activity != null)
				activity.getSupportFragmentManager().beginTransaction().add(progress_fragment, "progress_wheel").commit();
			
			if (show_timeout)
				new Handler(Looper.getMainLooper()).postDelayed(new DialogDismissSafeRunnable(activity), 15000L);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Deprecated
	public static void dismissProgressWheelForCurrentActivity()
	{
		dismissProgressWheel(MainActivity.getInstance());
	}

	public static void runWorkerThread(FragmentActivity activity, int dialog_time)
	{
		final FragmentActivity activity_pl = activity;
		final int d_time_pl = dialog_time;
		// Each call starts its own Thread running DelayedDismissTask with dialog_time and the
		// activity, and this method returns immediately.
		new Thread(new DelayedDismissTask(d_time_pl, activity_pl)).start();
	}

	@Deprecated
	public static void dismissDialogForCurrentActivity(String title)
	{
		dismissDialog(MainActivity.getInstance(), title);
	}
	
	public static void dismissDialog(FragmentActivity activity, String title)
	{
		try
		{
			// The cast throws ClassCastException when the tag belongs to another fragment type.
			// That exception is caught below and nothing is dismissed.
			DialogFragment dialog_fragment = (CustomDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(title);
			if (dialog_fragment != null)
			{
				// Allowing state loss lets the dismissal go through even after the activity has
				// saved its state.
				dialog_fragment.dismissAllowingStateLoss();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void dismissAllDialogs(FragmentActivity activity)
	{
		try
		{
			final FragmentActivity activity_pl = activity;
			// new Handler() binds to the calling thread's Looper. On a thread without one the
			// constructor throws, the empty catch swallows it, and nothing is dismissed.
			new Handler().post(new DismissDialogsTask(activity_pl));
		} 
		catch (Throwable localThrowable) {}
	}
	
	@Deprecated
	public static void showListDialogForCurrentActivity( ListDialogContent participants_content)
	{
		showListDialog(MainActivity.getInstance(), participants_content);
	}
	
	public static void showListDialog(FragmentActivity activity, ListDialogContent participants_content)
	{
		// Every list dialog shares the tag "listview_dialog", which ListDialogContent.dismiss uses
		// to close it. A second list is ignored while the first is still showing.
		DialogManager.showCustomDialog(activity, "listview_dialog", null, null, null, null, null, null, R.layout.dialog, R.layout.dialog_popup, participants_content, true);
	}
}
