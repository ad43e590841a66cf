/*
 * Holds one media entry's id, age group, title, duration and images as a plain bean; the images
 * getter returns the very list that was passed to setImages.
 */
package pl.prinodex.flexidataadapter.media;

import java.util.List;

public class Media {
    String id;
    int ageGroup;
    String title;
    int duration;
    /**
     * Null until setImages is called, because no empty list is created here.
     */
    List<Image> images;

    public int getAgeGroup() {
        return ageGroup;
    }

    public int getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public List<Image> getImages() {
        return images;
    }

    public String getTitle() {
        return title;
    }

    public void setAgeGroup(int ageGroup) {
        this.ageGroup = ageGroup;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
