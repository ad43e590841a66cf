/*
 * Runnable posted to the UI thread that asks the launcher's home screen activity to set up its
 * content view.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Recommendations;

class HomeScreenInitTask implements Runnable {
    final RecommendationLauncher launcher;
    HomeScreenInitTask(RecommendationLauncher c) {
        launcher = c;
    }

    @Override
    public void run() {
        launcher.homeScreen.setupContentView();
    }
}
