/*
 * Click handler that passes its stored callback to NewsletterManager.updateNewsletterState.
 * AppDialogs attaches it to the newsletter dialog's positive button.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.view.View;

import pl.quadetec.ipla.General.Managers.Account.BaseAccountManager;
import pl.quadetec.ipla.General.session.NewsletterManager;

final class AccountAddClickListener implements View.OnClickListener {
    /**
     * Callback that receives the outcome of the newsletter request. AppDialogs shares the same
     * instance with the negative-button handler.
     */
    final BaseAccountManager.RequestCallback listener;
    AccountAddClickListener(BaseAccountManager.RequestCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        NewsletterManager.getInstance().updateNewsletterState(listener);
    }
}
