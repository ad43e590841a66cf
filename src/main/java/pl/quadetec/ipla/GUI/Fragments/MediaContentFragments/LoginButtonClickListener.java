/*
 * Click listener that starts the login activity for a result, with request code 10000, from the
 * owner's activity, and passes the current view id from that activity's intent as the source view
 * id.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments;

import android.content.Intent;
import android.view.View;

import pl.quadetec.ipla.GUI.Activities.Login.LoginActivity;

class LoginButtonClickListener implements View.OnClickListener {
    final BaseMediaContentFragment owner;

    LoginButtonClickListener(BaseMediaContentFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent openLoginIntent = new Intent(owner.getContext(),
                LoginActivity.class);
        // When the activity's intent has no appeventsCurrentViewId extra, -1 is sent as the source
        // view id.
        openLoginIntent.putExtra(
                "appeventsSourceViewId",
                owner.getActivity()
                        .getIntent()
                        .getIntExtra(
                                "appeventsCurrentViewId",
                                -1));

        if (owner.getActivity() != null) {
            owner.getActivity()
                    .startActivityForResult(
                            openLoginIntent,
                            10000);
        }
    }
}
