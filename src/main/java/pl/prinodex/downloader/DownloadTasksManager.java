/*
 * Collects Runnables in insertion order through a chaining addTask. runAll runs them one after
 * another on the caller's thread, and startInBackground hands the manager to a
 * DownloadTasksRunnable on a new thread.
 */
package pl.prinodex.downloader;

import java.util.LinkedList;
import java.util.List;

public class DownloadTasksManager
{

    List<Runnable> tasks = new LinkedList<Runnable>();

    public DownloadTasksManager addTask(Runnable runnable)
    {
        tasks.add(runnable);
        return this;
    }

    public void startInBackground()
    {

        new Thread(new DownloadTasksRunnable(this)).start();
    }

    public void runAll()
    {
        for (Runnable r : tasks)
        {
            r.run();
        }
    }

}
