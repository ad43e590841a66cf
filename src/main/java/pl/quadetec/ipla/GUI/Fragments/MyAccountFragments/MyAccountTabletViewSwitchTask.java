/*
 * Switches the tablet account screen to one view. It builds the child fragment for MY_PROFILE,
 * CONNECT or DELETE_ACCOUNT, updates the checked state of the side items, and replaces the
 * container's content through the fragment's child fragment manager. Any exception from the
 * transaction is printed and swallowed.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import pl.quadetec.ipla.GUI.Activities.Account.AccountProcess;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;

class MyAccountTabletViewSwitchTask implements Runnable
{
    private final MyAccountTabletMainFragment fragment;
    private final AccountProcess.ACCOUNT_VIEW view;

    MyAccountTabletViewSwitchTask(MyAccountTabletMainFragment ownerFragment, AccountProcess.ACCOUNT_VIEW accountView)
    {
        fragment = ownerFragment;
        view = accountView;
    }

    @Override
    public void run()
    {
        // Stays null when view matches none of the three branches.
        Fragment fragmentToShow = null;

        if(view == AccountProcess.ACCOUNT_VIEW.MY_PROFILE)
        {
            fragmentToShow = new MyAccountProfileFragment();
            // Only the profile branch clears the other two items and also sets selected; the
            // connect and remove branches only check their own item.
            fragment.mItemConnecting.setChecked(false);
            fragment.mItemRemoving.setChecked(false);
            fragment.mItemProfile.setSelected(true);
            fragment.mItemProfile.setChecked(true);
        }
        else if(view == AccountProcess.ACCOUNT_VIEW.CONNECT)
        {
            fragmentToShow = new MyAccountConnectMainFragment();
            fragment.mItemConnecting.setChecked(true);
        }
        else if(view == AccountProcess.ACCOUNT_VIEW.DELETE_ACCOUNT)
        {
            fragmentToShow = new MyAccountRemoveFragment();
            fragment.mItemRemoving.setChecked(true);

            // Opening the remove view also sends a Gemius Prism hit with a fixed path and a string
            // resource.
            GemiusPrismTracker.sendHit("Interfejs/Moje_Konto/Usuń_Konto", IplaProcess.getInstance().getString(R.string.gemius_prism_my_account_profile));
        }

        // Swap the selected view into the container, tagged with the view id
        try
        {
            FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();

            // The arguments are enter, exit, popEnter and popExit in that order, so pushing and
            // popping use the same fade pair.
            transaction.setCustomAnimations(R.anim.fade_out,R.anim.fade_in,R.anim.fade_out, R.anim.fade_in);
            // The tag is the view id as a decimal string, so an id of 4 gives "4"; a null view
            // throws a NullPointerException here, inside the try.
            transaction.replace(R.id.my_account_fragment_container, fragmentToShow, Integer.toString(view.getId()));
            // commit only schedules the change, and it throws IllegalStateException once the
            // fragment manager has saved its state; the catch below prints that exception.
            transaction.commit();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
