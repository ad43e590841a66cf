/*
 * Runs on the UI thread after a successful resend and re-enables the resend button that
 * onResendSmsCodeClick disabled, then returns focus to the code input.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

class RegisterSuccessUiRunnable implements Runnable {
    final AccountRequestCallback owner;

    RegisterSuccessUiRunnable(AccountRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.resendButton.setClickable(true);
        owner.fragment.resendButton.setEnabled(true);
        owner.fragment.codeInput.requestFocus();
    }
}
