/*
 * Click handler that passes its stored callback to NewsletterManager.withdrawNewsletterState.
 * AppDialogs attaches it to the newsletter dialog's negative button.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.view.View;

import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.General.session.NewsletterManager;

final class AccountRemoveClickListener implements View.OnClickListener {
    final BaseAccountManager.RequestCallback listener;

    AccountRemoveClickListener(BaseAccountManager.RequestCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Nothing here closes the dialog; that is left to whatever callback was passed in.
        NewsletterManager.getInstance().withdrawNewsletterState(listener);
    }
}
