/*
 * Extends the base report info with program metadata that InitPlayerTask copies into the Gemius
 * ProgramData: series, typology and premiere date as fields, functional category and category path
 * as custom parameters, and client with platform merged into one. Accessors store and return
 * values unchanged; unset strings stay null and typology is 0.
 */
package pl.prinodex.gemiusaudience;

import pl.prinodex.flexistats.BaseReportSystemInfo;

public class GemiusAudienceSystemInfo extends BaseReportSystemInfo {
  private String categoryPath;
  private String client;
  private String functionalCategory;
  private String platform;
  private String premiereDate;
  private String series;
  /**
   * An int, unlike the other fields; InitPlayerTask converts it with String.valueOf.
   */
  private int typology;

  public String getCategoryPath() {
    return categoryPath;
  }

  public void setCategoryPath(String categoryPath) {
    this.categoryPath = categoryPath;
  }

  public int getTypology() {
    return typology;
  }

  public void setTypology(int typology) {
    this.typology = typology;
  }

  public String getSeries() {
    return series;
  }

  public void setSeries(String series) {
    this.series = series;
  }

  public String getPremiereDate() {
    return premiereDate;
  }

  public void setPremiereDate(String premiereDate) {
    this.premiereDate = premiereDate;
  }

  public void setClient(String client) {
    this.client = client;
  }

  public String getClient() {
    return client;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  public String getPlatform() {
    return platform;
  }

  public void setFunctionalCategory(String functionalCategory) {
    this.functionalCategory = functionalCategory;
  }

  public String getFunctionalCategory() {
    return functionalCategory;
  }
}
