/*
 * Runnable that asks NewsletterManager for the newsletter state, passing a RulesCallback. That
 * callback finds this task's fragment through its task field to update or hide the newsletter
 * checkbox.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import pl.quadetec.ipla.General.session.NewsletterManager;

class RulesLoadTask implements Runnable {
    final MyAccountProfileFragment fragment;

    RulesLoadTask(MyAccountProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        NewsletterManager.getInstance().getNewsletterState(new RulesCallback(this));
    }
}
