package pl.quadetec.ipla.GUI.AndroidTV.Recommendations;

import pl.quadetec.ipla.Media.MediaDef;

/**
 * Holds a media item and the id of the preview program published for it.
 */
public class RecommendationItem {

    /**
     * programId stays 0 until publishProgram stores the provider's id; a failed insert leaves it
     * unchanged.
     */
    private MediaDef mediaDef;
    private long programId;

    public RecommendationItem(MediaDef m) {
        mediaDef = m;
    }

    void setProgramId(long programId)
    {
        this.programId = programId;
    }

    long getProgramId ()
    {
        return this.programId;
    }

    void setMediaDef(MediaDef mediadef)
    {
        this.mediaDef = mediadef;
    }

    MediaDef getMediaDef()
    {
        return mediaDef ;
    }
}
