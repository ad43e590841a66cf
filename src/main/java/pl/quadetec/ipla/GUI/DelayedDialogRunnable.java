package pl.quadetec.ipla.GUI;

class DelayedDialogRunnable implements Runnable {
    final DialogDismissRunnable owner;

    DelayedDialogRunnable(DialogDismissRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs one second after DialogDismissRunnable pops the back stack.
        owner.activity.setFragment(1);
    }
}
