/*
 * Calls showStep on the fragment with the position captured at construction, so a step change can
 * be posted now and run later on a handler.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

class MyAccountConnectPlusStepTask implements Runnable
{
    private final MyAccountConnectPlusFragment fragment;
    private final int                          position;

    MyAccountConnectPlusStepTask(MyAccountConnectPlusFragment ownerFragment, int stepPosition)
    {
        fragment = ownerFragment;
        position = stepPosition;
    }

    @Override
    public void run()
    {
        fragment.showStep(position);
    }
}
