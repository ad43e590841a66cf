/*
 * Plain holder for metadata about one video: duration, title, description, current program, age
 * restriction, media type and a flag. Each field keeps Java's default (0, null or false) until its
 * setter runs. mediaType and infoMaterialFromFmc are also public, so they can be assigned
 * directly.
 */
package pl.prinodex.flexidata;

public class VideoInfo {
    private int duration;
    private String title;
    private String description;
    private String currentProgram;
    private int ageRestriction;
    /**
     * Has a setter but no getter; read it as the public field.
     */
    public boolean infoMaterialFromFmc;
    public String mediaType;

    public int getAgeRestriction() {
        return ageRestriction;
    }

    public String getCurrentProgram() {
        return currentProgram;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getTitle() {
        return title;
    }

    public void setAgeRestriction(int ageRestriction) {
        this.ageRestriction = ageRestriction;
    }

    public void setCurrentProgram(String currentProgram) {
        this.currentProgram = currentProgram;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInfoMaterialFromFmc(boolean infoMaterialFromFmc) {
        this.infoMaterialFromFmc = infoMaterialFromFmc;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
