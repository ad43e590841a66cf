/*
 * Runs on a worker thread to refresh recommendation programs in the TV provider. It loads the
 * recommendation list, has the job service load the programs of each known channel, and collects
 * the provider ids those channels carry. The recommendations are wrapped into one batch. If a
 * channel already carries the batch's provider id, each matching channel's old programs are
 * deleted and the batch items are published with descending weights; otherwise the batch is
 * published as a new channel. Any exception ends the run with a debug log.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Recommendations;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Media.MediaDef;

class RecommendationsJobUpdater implements Runnable {
    final RecommendationsUpdateJobService service;

    RecommendationsJobUpdater(RecommendationsUpdateJobService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            List recommendations = RecommendationContentLoader.loadRecommendations();
            // A null or empty result ends the run without touching existing channels or programs.
            if (recommendations == null || recommendations.isEmpty()) {
                return;
            }
            DebugLog.verbose("RecommendationsJobService", new StringBuilder().append("Found ").append(recommendations.size()).append(" recommendations! Max is set to 8").toString());
            Set channelEntries = this.service.channels.entrySet();
            Iterator channelIterator = channelEntries.iterator();
            // loadPrograms is called for every channel before the delete loop below reads each
            // channel's programs list.
            while (channelIterator.hasNext()) {
                this.service.loadPrograms((RecommendationsUpdateJobService.ChannelEntry) ((Map.Entry) channelIterator.next()).getValue());
            }
            // The set only decides between updating existing channels and publishing a new one;
            // equal ids from several channels collapse into one entry.
            Set providerIds = new HashSet();
            Iterator providerIterator = channelEntries.iterator();
            while (providerIterator.hasNext()) {
                providerIds.add(((RecommendationsUpdateJobService.ChannelEntry) ((Map.Entry) providerIterator.next()).getValue()).internalProviderId);
            }
            List<RecommendationItem> items = new ArrayList<>();
            Iterator mediaIterator = recommendations.iterator();
            while (mediaIterator.hasNext()) {
                // Every element is cast to MediaDef, so a list holding any other type throws
                // ClassCastException, which the catch below logs.
                items.add(new RecommendationItem((MediaDef) mediaIterator.next()));
            }
            RecommendationBatch batch = new RecommendationBatch("IPLA", items, "123");
            if (providerIds.contains(batch.getInternalProviderId())) {
                Iterator entryIterator = channelEntries.iterator();
                while (entryIterator.hasNext()) {
                    RecommendationsUpdateJobService.ChannelEntry channel = (RecommendationsUpdateJobService.ChannelEntry) ((Map.Entry) entryIterator.next()).getValue();
                    if (channel.internalProviderId.equalsIgnoreCase(batch.getInternalProviderId())) {
                        Iterator programIterator = channel.programs.iterator();
                        while (programIterator.hasNext()) {
                            // Old programs are deleted before new ones are published, so after a
                            // full pass the channel holds only the new batch.
                            TvProviderHelper.deleteProgram(IplaProcess.getInstance(), ((RecommendationsUpdateJobService.ProgramEntry) programIterator.next()).id);
                        }
                        // earlier items get a higher weight
                        int weight = batch.getItems().size();
                        // With 3 items, indexes 0, 1 and 2 get weights 3, 2 and 1; the last item
                        // always gets weight 1.
                        int index = 0;
                        while (index < batch.getItems().size()) {
                            TvProviderHelper.publishProgram(IplaProcess.getInstance(), (RecommendationItem) batch.getItems().get(index), channel.id, weight);
                            index++;
                            weight--;
                        }
                    }
                }
            } else {
                // No known channel carries the batch's provider id, so the whole batch goes to
                // publishChannel instead of per-program updates.
                TvProviderHelper.publishChannel(IplaProcess.getInstance(), batch);
            }
        } catch (Exception e) {
            DebugLog.debug("RecommendationsJobService", "Unable to update recommendation", e);
        }
    }
}
