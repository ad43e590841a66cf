/*
 * Background body of a recommendation launch: it logs the ids, then opens the category browser
 * when cpId is 7 and the media details screen for any other cpId.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Recommendations;

import pl.quadetec.ipla.Common.DebugLog;

class LaunchTask implements Runnable {

    final RecommendationLauncher launcher;

    LaunchTask(RecommendationLauncher c) {
        launcher = c;
    }

    @Override
    public void run() {
        DebugLog.verbose("RecommendationLauncher","Launch from recommedations! id: " +
                        launcher.mediaId + ", cpid: " + launcher.cpId);

        if (launcher.cpId == 7)
        {
            launcher.showCategory();
            return;
        }

        launcher.showMediaDetails();
    }
}
