/*
 * Static helpers that run fragment transactions on an activity's support FragmentManager. The
 * activity overloads ignore a null host and pass its manager to the FragmentManager overloads.
 * Those return silently on a null manager, a null fragment, or a null or empty tag. Adding first
 * removes the fragment currently found under the tag, and replacing clears the container and can
 * record a back stack entry. Each transaction is committed with commit(), which is asynchronous,
 * and most of them print exceptions rather than throw them.
 */
package pl.quadetec.ipla.GUI.Activities.navigation;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import pl.quadetec.ipla.R;

public class FragmentNavigator {

    /**
     * A null host is ignored; the tag, container and fragment checks happen in the FragmentManager
     * overload.
     */
    public static void addFragment(final FragmentActivity hostActivity, final String tag, final @IdRes int containerId, final Fragment fragment) {
        if (hostActivity == null) {
            return;
        }
        addFragment(hostActivity.getSupportFragmentManager(), tag, containerId, fragment);
    }

    public static void replaceFragment(final FragmentActivity hostActivity, final String tag, final @IdRes int containerId, final Fragment fragment) {
        // Delegates with addToBackStack false, so Back does not undo this replacement.
        replaceFragment(hostActivity, tag, containerId, fragment, false);
    }

    /**
     * Same as addFragment: the fragment goes into the container under the tag.
     */
    public static void addFragmentWithTag(final FragmentActivity hostActivity, final String tag, final @IdRes int containerId, final Fragment fragment) {
        addFragment(hostActivity, tag, containerId, fragment);
    }

    /**
     * Shows the fragment already held under the tag, or adds the given one when there is none.
     */
    public static void showFragment(final FragmentActivity hostActivity, final String tag, final @IdRes int containerId, final Fragment fragment) {
        Fragment existing = findFragmentByTag(hostActivity, tag);
        if (existing == null) {
            addFragment(hostActivity, tag, containerId, fragment);
        } else if (existing.isHidden()) {
            // A fragment that is already visible is left untouched, and in that case the passed
            // fragment is not used; the show is committed asynchronously.
            hostActivity.getSupportFragmentManager().beginTransaction().show(existing).commit();
        }
    }

    public static Fragment findFragmentByTag(final FragmentActivity hostActivity, final String tag) {
        // A null tag returns null without asking the manager; an empty tag is passed through to
        // the lookup.
        if (hostActivity == null || tag == null) {
            return null;
        }
        return hostActivity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public static void removeFragment(final FragmentActivity hostActivity, final Fragment fragment) {
        if (hostActivity == null || fragment == null) {
            return;
        }
        // Unlike the tag-based overload, this commit is not wrapped in a try block, so an
        // IllegalStateException from committing after the state is saved reaches the caller.
        hostActivity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }

    public static void removeFragmentByTag(final FragmentManager fragmentManager, final String tag) {
        // Delegates unchanged to removeFragment(FragmentManager, String).
        removeFragment(fragmentManager, tag);
    }

    public static void replaceFragment(final FragmentActivity hostActivity, final String tag, final @IdRes int containerId, final Fragment fragment, final boolean addToBackStack) {
        if (hostActivity == null) {
            return;
        }
        replaceFragment(hostActivity.getSupportFragmentManager(), tag, containerId, fragment, addToBackStack);
    }

    public static void addFragment(final FragmentManager fragmentManager, final String tag, @IdRes final int containerId, final Fragment fragment) {
        // Empty tags are rejected along with null ones because the tag is both the key for the
        // earlier removal and the name given to the new fragment.
        if (fragmentManager == null || tag == null || tag.isEmpty() || fragment == null) {
            return;
        }

        try {
            // The fragment found under the same tag is removed in its own committed transaction
            // first; both commits are queued in order, so adding under one tag twice leaves only
            // the second fragment when the first one had already been committed.
            removeFragment(fragmentManager, tag);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // setCustomAnimations takes enter, exit, popEnter and popExit in that order, so these
            // two resources fill those four roles as listed.
            fragmentTransaction.setCustomAnimations(R.anim.fade_out, R.anim.fade_in, R.anim.fade_out, R.anim.fade_in);
            fragmentTransaction.add(containerId, fragment, tag);
            fragmentTransaction.commit();
        } catch (Exception e) {
            // For instance, an IllegalStateException from committing after onSaveInstanceState is
            // printed here, and the fragment is not added.
            e.printStackTrace();
        }
    }

    public static void replaceFragment(final FragmentManager fragmentManager, final String tag, @IdRes final int containerId, final Fragment fragment, final boolean addToBackStack) {
        if (fragmentManager == null || tag == null || tag.isEmpty() || fragment == null) {
            return;
        }

        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                fragmentTransaction.setCustomAnimations(R.anim.fade_out, R.anim.fade_in, R.anim.fade_out, R.anim.fade_in);
                // replace removes every fragment currently added to this container before adding
                // this one under the tag.
                fragmentTransaction.replace(containerId, fragment, tag);
                if (addToBackStack) {
                    // The entry is named after the fragment's toString();
                    // popBackStack(FragmentManager) below pops all entries without looking at
                    // names.
                    fragmentTransaction.addToBackStack(fragment.toString());
                }

                fragmentTransaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeFragment(final FragmentManager fragmentManager, final String tag) {
        if (fragmentManager == null || tag == null || tag.isEmpty()) {
            return;
        }

        try {
            Fragment fragmentToRemove = fragmentManager.findFragmentByTag(tag);
            // When no fragment is found under the tag, nothing is committed.
            if (fragmentToRemove != null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fragmentToRemove);
                fragmentTransaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void popBackStack(final FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }

        try {
            // pop entries until the back stack is empty
            while (fragmentManager.getBackStackEntryCount() > 0) {
                // The immediate variant executes each pop synchronously, so the entry count falls
                // on every pass; an asynchronous pop would leave the count unchanged and the loop
                // would not end.
                fragmentManager.popBackStackImmediate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
