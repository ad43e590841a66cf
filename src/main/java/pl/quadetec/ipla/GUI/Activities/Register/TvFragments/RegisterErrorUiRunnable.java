/*
 * Runs on the UI thread after a failed resend and re-enables the resend button that
 * onResendSmsCodeClick disabled, then returns focus to the code input.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

class RegisterErrorUiRunnable implements Runnable {
    final AccountRequestCallback owner;

    RegisterErrorUiRunnable(AccountRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.resendButton.setClickable(true);
        owner.fragment.resendButton.setEnabled(true);
        owner.fragment.codeInput.requestFocus();
    }
}
