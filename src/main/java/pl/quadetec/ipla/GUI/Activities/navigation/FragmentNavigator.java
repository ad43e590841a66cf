package pl.quadetec.ipla.GUI.Activities.navigation;

import android.support.annotation.v;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import pl.quadetec.ipla.R;

/**
 * Static fragment transaction helpers. A null activity, manager or fragment, or a null or empty
 * tag, makes each call a no-op. Exceptions are printed and swallowed.
 */
public class FragmentNavigator {

    public static void addFragment(final FragmentActivity hostActivity, final String tag, final @v int containerId, final Fragment fragment) {
        if (hostActivity == null) {
            return;
        }
        addFragment(hostActivity.getSupportFragmentManager(), tag, containerId, fragment);
    }

    public static void replaceFragment(final FragmentActivity hostActivity, final String tag, final @v int containerId, final Fragment fragment, final boolean addToBackStack) {
        if (hostActivity == null) {
            return;
        }
        replaceFragment(hostActivity.getSupportFragmentManager(), tag, containerId, fragment, addToBackStack);
    }

    public static void addFragment(final FragmentManager fragmentManager, final String tag, @v final int containerId, final Fragment fragment) {
        if (fragmentManager == null || tag == null || tag.isEmpty() || fragment == null) {
            return;
        }

        try {
            // Any fragment already holding this tag is removed first, so this path never leaves
            // two fragments with the same tag.
            removeFragment(fragmentManager, tag);
            FragmentTransaction fragmentTransaction = fragmentManager.a();
            // The four animation slots take fade_out, fade_in, fade_out, fade_in in that order, so
            // pop transitions use the same pair.
            fragmentTransaction.setCustomAnimations(R.anim.fade_out, R.anim.fade_in, R.anim.fade_out, R.anim.fade_in);
            fragmentTransaction.a(containerId, fragment, tag);
            fragmentTransaction.b();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void replaceFragment(final FragmentManager fragmentManager, final String tag, @v final int containerId, final Fragment fragment, final boolean addToBackStack) {
        if (fragmentManager == null || tag == null || tag.isEmpty() || fragment == null) {
            return;
        }

        try {
            FragmentTransaction fragmentTransaction = fragmentManager.a();
            if (fragment != null) {
                fragmentTransaction.setCustomAnimations(R.anim.fade_out, R.anim.fade_in, R.anim.fade_out, R.anim.fade_in);
                fragmentTransaction.b(containerId, fragment, tag);
                if (addToBackStack) {
                    // The back stack entry is named by the fragment's toString(), not by the tag.
                    fragmentTransaction.a(fragment.toString());
                }

                fragmentTransaction.b();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no fragment carries the tag.
     */
    public static void removeFragment(final FragmentManager fragmentManager, final String tag) {
        if (fragmentManager == null || tag == null || tag.isEmpty()) {
            return;
        }

        try {
            Fragment fragmentToRemove = fragmentManager.findFragmentByTag(tag);
            if (fragmentToRemove != null) {
                FragmentTransaction fragmentTransaction = fragmentManager.a();
                fragmentTransaction.d(fragmentToRemove);
                fragmentTransaction.b();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite the name, this clears the whole back stack. The loop ends only once the entry count
     * reaches 0, and an exception stops it early.
     */
    public static void popBackStack(final FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }

        try {
            // pop entries until the back stack is empty
            while (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.j();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
