/*
 * Only locationType can be set through a method. The other three fields, score included, are
 * strings with getters only and stay null until written directly.
 */
package com.ky.minetrainingapp.model;

/**
 * One points record of a day. locationType is set on the device to draw the timeline.
 */
public class IntegralInfo {
    private String createDate;
    private String reason;
    private String score;
    private String locationType;

    public String getCreateDate() {
        return createDate;
    }

    public String getReason() {
        return reason;
    }

    public String getScore() {
        return score;
    }

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }
}
