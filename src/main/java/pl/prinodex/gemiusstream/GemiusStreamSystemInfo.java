/*
 * Holds the stream-specific material and player values on top of the common report fields, as
 * plain settable values with no checks. Of these, the sarg puts group and player into the hit URL
 * under the custom package keys, and only when they are not null.
 */
package pl.prinodex.gemiusstream;

import java.util.List;

import pl.prinodex.flexistats.BaseReportSystemInfo;

/**
 * What Gemius Stream needs to know about the material and the player besides the common fields.
 */
public class GemiusStreamSystemInfo extends BaseReportSystemInfo {

    private String keyCategory;
    /**
     * The setter keeps the caller's list itself, so later changes to that list show here.
     */
    private List<Integer> categories;
    private String additionalVector;
    private String group;
    private String player;

    public String getKeyCategory() {
        return keyCategory;
    }

    public void setKeyCategory(String keyCategory) {
        this.keyCategory = keyCategory;
    }

    public List<Integer> getCategories() {
        return categories;
    }

    public void setCategories(List<Integer> categories) {
        this.categories = categories;
    }

    public String getAdditionalVector() {
        return additionalVector;
    }

    public void setAdditionalVector(String additionalVector) {
        this.additionalVector = additionalVector;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }
}
