/*
 * Builds the machine ID on the thread MachineIdUtils starts; a failure leaves machineId unset.
 */
package pl.quadetec.ipla.Utils.Android;

final class MachineIdInitTask implements Runnable
{
    @Override
    public void run()
    {
        try
        {
            MachineIdUtils.machineId = MachineIdUtils.buildMachineId();
        }
        catch (Throwable ignored)
        {

        }
    }
}
