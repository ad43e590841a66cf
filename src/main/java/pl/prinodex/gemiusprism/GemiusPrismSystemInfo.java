package pl.prinodex.gemiusprism;

import pl.prinodex.flexistats.BaseReportSystemInfo;

/**
 * What Gemius Prism playback measurement needs besides the common fields: the category path of
 * the material and the client and platform names.
 */
public class GemiusPrismSystemInfo extends BaseReportSystemInfo {

    private String categoryPath;
    private String client;
    private String platform;

    public String getCategoryPath() {
        return categoryPath;
    }

    public void setCategoryPath(String categoryPath) {
        this.categoryPath = categoryPath;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
