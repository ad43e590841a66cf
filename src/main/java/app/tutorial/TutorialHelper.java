/*
 * Shows a download tutorial fragment only while the "tutorialDownloaded" preference is false, and
 * removes it on close. showTutorial adds the fragment to the tutorial layout under tag "81", puts
 * it on the back stack, then sets the flag. The fragment's close listener calls back into
 * removeFragment, which pops the back stack and removes the tagged fragment.
 */
package app.tutorial;

import android.support.v4.app.FragmentActivity;

import pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloadTutorialFragment;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

public class TutorialHelper {
    FragmentActivity activity;
    private CloseListener closeListener;

    public TutorialHelper(FragmentActivity activity) {
        closeListener = new TutorialCloseListener(this);
        this.activity = activity;
    }

    public void showTutorial() {
        // A null activity or an already-set flag skips everything, including writing the flag.
        if(activity != null && !SharedPreferencesUtils.getBoolean("tutorialDownloaded", false)) {
            DownloadTutorialFragment fragment = new DownloadTutorialFragment();
            fragment.setOnCloseListener(closeListener);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.tutorial_layout, fragment, String.valueOf(81))
                    .addToBackStack(String.valueOf(81))
                    .commit();
            // Set once the transaction is committed, so a later call returns without adding a
            // second fragment.
            SharedPreferencesUtils.putBoolean("tutorialDownloaded", true);
        }
    }

    /**
     * Finds the fragment by String.valueOf(id), the same string form used as the tag when it was
     * added.
     */
    public void removeFragment(int id) {
        activity.getSupportFragmentManager().popBackStack();
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(id)))
                .commit();
    }

    public interface CloseListener{
        void onClose();
    }
}
