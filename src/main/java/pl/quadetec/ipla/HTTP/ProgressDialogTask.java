/*
 * Runnable task whose run method checks Migration.progressDialog against null.
 */
package pl.quadetec.ipla.HTTP;

final class ProgressDialogTask implements Runnable
{
    @Override public void run()
    {
        if (Migration.progressDialog != null)
        {
        }
    }
}
