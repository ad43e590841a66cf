/*
 * Snapshot of user attributes assembled through Builder. Its public @PushTag fields are turned by
 * reflection into a map keyed by each annotation's label. toMap() is the form that clients send as
 * tags, and toString() prints that same map.
 */
package pl.quadetec.ipla.Common.segmentation;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pl.quadetec.ipla.Common.segmentation.tags.PushTag;
import pl.quadetec.ipla.Payments.UserPack;

public class UserSegmentationData {
    private static final String TAG = "UserSegmentationData";

    /**
     * These fields must stay public, because TagMapper reads only public fields.
     */
    @PushTag("Czy klient Plusa")
    public boolean isPlusCustomer;

    @PushTag("Pakiety usera")
    public List<String> packs;

    @PushTag("Pakiety usera Elastic")
    public List<String> elasticPacks;

    private UserSegmentationData(Builder builder) {
        this.isPlusCustomer = builder.plusCustomer;
        this.packs = builder.packs;
        this.elasticPacks = builder.elasticPacks;
    }

    @NonNull
    public Map<String, Object> toMap() {
        return PushTag.TagMapper.toTagMap(this);
    }

    @Override
    public String toString() {
        return toMap().toString();
    }

    public static class Builder {
        private boolean plusCustomer;
        private List<String> packs;
        private List<String> elasticPacks;

        public Builder setPlusCustomer(boolean plusCustomer) {
            this.plusCustomer = plusCustomer;
            return this;
        }

        /**
         * Every pack's order id goes into packs, and activatable packs also go into elasticPacks.
         * For example, A (activatable) and B give packs [A, B] and elasticPacks [A]. Each call
         * replaces both lists, and a null list throws.
         */
        public Builder setPacks(List<UserPack> packs) {
            this.packs = new ArrayList<String>();
            this.elasticPacks = new ArrayList<String>();

            for (UserPack pack : packs) {
                if (pack.isBundleActivatable()) {
                    this.elasticPacks.add(pack.getOrderId());
                }
                this.packs.add(pack.getOrderId());
            }
            return this;
        }

        public UserSegmentationData build() {
            return new UserSegmentationData(this);
        }
    }
}
