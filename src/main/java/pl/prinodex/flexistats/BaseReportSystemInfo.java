/*
 * Mutable holder of media and client metadata common to report-system configurations: callers fill
 * it through setters and read it back through getters. No setter validates its argument, and
 * setAccounts keeps the caller's list by reference, so later changes to that list show through
 * getAccounts.
 */
package pl.prinodex.flexistats;

import java.util.List;

import pl.prinodex.flexistats.dto.MediaId;

public class BaseReportSystemInfo {

    private String userAgent;
    private String title;
    private List<String> accounts;
    private String distributor;
    /**
     * StatsBuilder fills this MediaId's cpid from the reporting index.
     */
    private MediaId mediaId;
    /**
     * Stored as a plain int with no unit fixed here; it reads as 0 until set.
     */
    private int videoLength;
    private String service;
    private String mediaType;
    private String partner;
    private String keyCategory;

    public List<String> getAccounts() {
        return accounts;
    }

    public String getDistributor() {
        return distributor;
    }

    public MediaId getMediaId() {
        return mediaId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getPartner() {
        return partner;
    }

    public String getService() {
        return service;
    }

    public String getTitle() {
        return title;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setAccounts(List<String> accounts) {
        this.accounts = accounts;
    }

    public void setDistributor(String distributor) {
        this.distributor = distributor;
    }

    public void setMediaId(MediaId mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }
}
