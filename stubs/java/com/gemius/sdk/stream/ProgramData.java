// Stand-in for the Gemius SDK (com.gemius.sdk), a vendor library with no Maven coordinates.
package com.gemius.sdk.stream;

import java.util.LinkedHashMap;
import java.util.Map;

/** Description of a measured program (material): name, length, type and custom parameters. */
public class ProgramData extends BasicStreamData {

    public enum ProgramType { AUDIO, VIDEO }

    private String name;
    private Integer duration;
    private ProgramType programType;
    private String series;
    private String typology;
    private String premiereDate;
    private String quality;
    private String transmissionType;
    private String transmissionChannel;
    private String transmissionStartTime;
    private final Map<String, String> customParameters = new LinkedHashMap<>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Integer getDuration() { return duration; }
    public void setDuration(Integer duration) { this.duration = duration; }
    public ProgramType getProgramType() { return programType; }
    public void setProgramType(ProgramType programType) { this.programType = programType; }
    public void setSeries(String series) { this.series = series; }
    public void setTypology(String typology) { this.typology = typology; }
    public void setPremiereDate(String premiereDate) { this.premiereDate = premiereDate; }
    public void setQuality(String quality) { this.quality = quality; }
    public String getTransmissionType() { return transmissionType; }
    public String getTransmissionChannel() { return transmissionChannel; }
    public String getTransmissionStartTime() { return transmissionStartTime; }

    public void addCustomParameter(String key, String value) {
        customParameters.put(key, value);
    }

    @Override
    public String toString() {
        return "{name=" + name + ", duration=" + duration + ", type=" + programType + ", series=" + series
                + ", typology=" + typology + ", premiere=" + premiereDate + ", quality=" + quality
                + ", custom=" + customParameters + "}";
    }
}
