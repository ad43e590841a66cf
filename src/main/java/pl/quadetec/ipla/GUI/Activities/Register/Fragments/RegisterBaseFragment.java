/*
 * Base for the registration fragments: progress-wheel helpers, back navigation through the host
 * activity, and clearing whichever view holds focus on every resume.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

import android.support.v4.app.Fragment;

import pl.quadetec.ipla.GUI.Activities.Register.RegisterActivity;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

public abstract class RegisterBaseFragment extends Fragment {
    /**
     * Shows the progress wheel with the given text as its message.
     */
    protected void showError(String error) {
        DialogManager.showProgressWheelWithMessage(getActivity(), error, false);
    }

    protected void goBack() {
        RegisterActivity mActivity;
        // Requires a RegisterActivity host; a detached fragment returns early.
        mActivity = (RegisterActivity) getActivity();
        if (null == mActivity)
            return;
        mActivity.onBackPressed();
    }

    protected void hideLoading() {
        DialogManager.dismissProgressWheel(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() == null) return;

        if (getActivity().getCurrentFocus() != null) {
            getActivity().getCurrentFocus().clearFocus();
        }
    }

}
