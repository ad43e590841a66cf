/*
 * Click listener that starts the registration activity for a result, with request code 3000, from
 * the owner's activity, and passes the current view id from that activity's intent as the source
 * view id.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments;

import android.content.Intent;
import android.view.View;

import pl.quadetec.ipla.GUI.Activities.Register.RegisterActivity;

class RegisterButtonClickListener implements View.OnClickListener {
    final BaseMediaContentFragment owner;

    RegisterButtonClickListener(BaseMediaContentFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent openRegisterIntent = new Intent(owner.getContext(),
                RegisterActivity.class);
        // When the activity's intent has no appeventsCurrentViewId extra, -1 is sent as the source
        // view id.
        openRegisterIntent.putExtra(
                "appeventsSourceViewId",
                owner.getActivity()
                        .getIntent()
                        .getIntExtra(
                                "appeventsCurrentViewId",
                                -1));

        if (owner.getActivity() != null) {
            owner.getActivity()
                    .startActivityForResult(
                            openRegisterIntent,
                            3000);
        }
    }
}
