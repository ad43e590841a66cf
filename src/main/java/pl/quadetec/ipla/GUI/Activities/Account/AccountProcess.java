/*
 * Builds and launches an AccountActivity request from either a Fragment or a FragmentActivity.
 * Callers choose the view, optional arguments and a request code, then call start, which adds the
 * view id and a source view id to the bundle and passes it as both intent extras and start
 * options. The nested ACCOUNT_VIEW enum maps each view to the integer id carried in the intent.
 */
package pl.quadetec.ipla.GUI.Activities.Account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import app.session.StatusCodeMapper;

import pl.quadetec.ipla.GUI.MainActivity;

public class AccountProcess {
    public static final int DEFAULT_REQUEST_CODE = 990;
    public static final int ACCOUNT_CODE_991 = 991;
    public static final int ACCOUNT_CODE_992 = 992;
    public static final int ACCOUNT_CODE_993 = 993;
    /**
     * Result code AccountActivity sets when a hidden event for a non-MY_ACCOUNT launch finishes
     * it.
     */
    public static final int RESULT_ACCOUNT_FINISHED = 994;

    private ACCOUNT_VIEW accountView = ACCOUNT_VIEW.MY_ACCOUNT;
    private int requestCode = DEFAULT_REQUEST_CODE;
    private Activity activity = null;
    private Fragment fragment = null;

    private Bundle arguments = null;

    /**
     * Each builder holds either a fragment or an activity; start prefers the fragment when set.
     */
    private AccountProcess(Fragment argFragment) {
        fragment = argFragment;
    }

    public static AccountProcess from(Fragment argFragment) {
        return new AccountProcess(argFragment);
    }

    private AccountProcess(Activity argActivity) {
        activity = argActivity;
    }

    public static AccountProcess from(FragmentActivity argActivity) {
        return new AccountProcess(argActivity);
    }

    public AccountProcess setAccountView(ACCOUNT_VIEW view) {
        accountView = view;
        return this;
    }

    public AccountProcess setArguments(Bundle argArguments) {
        arguments = argArguments;
        return this;
    }

    public AccountProcess setRequestCode(int argRequestCode) {
        requestCode = argRequestCode;
        return this;
    }

   /**
    * A bundle given through setArguments is written into directly, gaining the two keys below.
    * Anything thrown while starting is caught and printed, so no screen opens and the caller is
    * not told.
    */
   public void start() {

    if (arguments == null)
    {
        arguments = new Bundle();
    }

    arguments.putInt(AccountActivity.ACCOUNT_TYPE_EXTRA_KEY, accountView.getId());
    // Derived from the main activity's current fragment id through StatusCodeMapper.mapLoginError;
    // AccountActivity logs it as the navigation source on a fresh start.
    arguments.putInt("appeventsSourceViewId", StatusCodeMapper.mapLoginError(MainActivity.getCurrentFragmentId()));

       try {
           if (fragment != null) {
               final Intent intent = new Intent(fragment.getActivity(), AccountActivity.class);
               intent.putExtras(arguments);
               fragment.startActivityForResult(intent, requestCode, arguments);
           } else if (activity != null) {
               final Intent intent = new Intent(activity, AccountActivity.class);
               intent.putExtras(arguments);
               activity.startActivityForResult(intent, requestCode, arguments);
           }
       } catch (Throwable e) {
           e.printStackTrace();
       }
    }



    public enum ACCOUNT_VIEW {
        MY_ACCOUNT(1),
        MY_PROFILE(2),
        CONNECT(3),
        DELETE_ACCOUNT(4),
        CONNECT_PLUS(5),
        DISCONNECT_PLUS(6),
        CONNECT_ICOK(7),
        DISCONNECT_ICOK(8),
        CHANGE_EMAIL(9),
        CHANGE_PASSWORD(10),
        TABLET_CONNECT_AFTER_DISCONNECT_SUCCESS(11);

        private int id;

        ACCOUNT_VIEW(int i) {
            id = i;
        }

        /**
         * Linear search over all values; an unknown id, for example 0 or 12, returns MY_ACCOUNT
         * rather than null.
         */
        public static ACCOUNT_VIEW fromId(int id) {
            for (ACCOUNT_VIEW i : values()) {
                if (i.getId() == id) {
                    return i;
                }
            }
            return MY_ACCOUNT;
        }

        public int getId() {
            return id;
        }
    }
}
