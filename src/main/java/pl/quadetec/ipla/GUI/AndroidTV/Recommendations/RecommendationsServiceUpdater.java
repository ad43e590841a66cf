/*
 * Runs on a worker thread to refresh recommendation notifications. It loads the recommendation
 * list, cancels the service's existing notifications, then starts one image load per non-null item
 * and stops after 8. Each load gets a listener that carries its slot index and posts the
 * notification once the image arrives, so notifications appear asynchronously and not necessarily
 * in list order.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Recommendations;

import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Media.MediaDef;

class RecommendationsServiceUpdater implements Runnable {
    final RecommendationsUpdateService service;

    RecommendationsServiceUpdater(RecommendationsUpdateService service) {
        this.service = service;
    }

    @Override
    public void run() {
        String displayName;
        try {
            List recommendations = RecommendationContentLoader.loadRecommendations();
            if (recommendations == null || recommendations.isEmpty()) {
                return;
            }
            DebugLog.verbose("RecommendationsService", new StringBuilder().append("Found ").append(recommendations.size()).append(" recommendations! Max is set to 8").toString());
            if (this.service.notificationManager != null) {
                DebugLog.verbose("RecommendationsService", "Cancel all!");
                // Clearing everything first means slots that get no new item in this run do not
                // keep last run's notification.
                this.service.notificationManager.cancelAll();
            }
            // shown counts only non-null items and becomes the slot index, so nulls leave no gaps:
            // with items [a, null, b], a takes slot 0 and b takes slot 1.
            int shown = 0;
            int position = 0;
            while (position < recommendations.size()) {
                MediaDef media = (MediaDef) recommendations.get(position);
                if (media != null) {
                    if (media.isCategoryItem()) {
                        displayName = media.getName();
                    } else {
                        displayName = media.getTitle();
                    }
                    DebugLog.verbose("RecommendationsService", new StringBuilder().append("Recommendation - ").append(displayName).append(", movie ").append(media.isPremium()).append(", reco source: ").append(media.recommendationSource).toString());
                    String imageUrl = RecommendationsUpdateService.getImageUrl(media, media.isPremium());
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(imageUrl, new NotificationImageListener(this, media, shown));
                    shown++;
                    // The limit is checked right after incrementing, so slots 0 to 7 are filled
                    // and the loop breaks before position advances.
                    if (shown >= 8) {
                        break;
                    }
                }
                position++;
            }
        } catch (Exception e) {
            DebugLog.debug("RecommendationsService", "Unable to update recommendation", e);
        }
    }
}
