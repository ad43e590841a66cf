package pl.quadetec.ipla.GUI.AndroidTV.Recommendations;

import java.util.List;

/**
 * The recommended items (RecommendationItem) published as one channel of the TV home screen: the channel's name, its
 * items in order of importance, the provider's own id of the channel, and the id the TV provider
 * gave the channel once it was published.
 */
public class RecommendationBatch {

    private final String displayName;
    private final List items;
    private final String internalProviderId;
    private long channelId;

    public RecommendationBatch(String displayName, List items, String internalProviderId) {
        this.displayName = displayName;
        this.items = items;
        this.internalProviderId = internalProviderId;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The channel has no text of its own besides its name, so the name describes it.
     */
    public String getDescription() {
        return displayName;
    }

    public List getItems() {
        return items;
    }

    public String getInternalProviderId() {
        return internalProviderId;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }
}
