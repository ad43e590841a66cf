/*
 * Runnable that, when run, calls the fragment's showStep with the identifier fixed at
 * construction, so a step switch can be scheduled for later.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

class DisconnectPlusRetryRunnable implements Runnable {
    final MyAccountDisconnectPlusFragment fragment;
    final int position;

    DisconnectPlusRetryRunnable(MyAccountDisconnectPlusFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.showStep(position);
    }
}
