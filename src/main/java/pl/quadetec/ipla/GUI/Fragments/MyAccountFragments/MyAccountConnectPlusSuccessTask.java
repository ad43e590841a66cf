/*
 * Main-thread half of a connect plus success. It starts the SMS service, dismisses the progress
 * wheel, and then has the fragment post step 2, which is identified by the layout id of its
 * element.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.General.session.PlusSmsController;
import pl.quadetec.ipla.R;

class MyAccountConnectPlusSuccessTask implements Runnable
{
    private final MyAccountConnectPlusRequestCallback owner;

    MyAccountConnectPlusSuccessTask(MyAccountConnectPlusRequestCallback ownerOwner)
    {
        owner = ownerOwner;
    }

    @Override
    public void run()
    {
        PlusSmsController.getInstance().startSmsService(owner.fragment.getActivity());
        DialogManager.dismissProgressWheel(owner.fragment.getActivity());
        // The step is passed as a view id rather than an index.
        owner.fragment.postStep(R.id.my_account_connect_plus_step_2_element);
    }
}
