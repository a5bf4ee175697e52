/*
 * A screen code bound to an activity class name, as read from a screen tag of the tracking
 * configuration.
 */
package com.zenmeren.commons.tracker;

public class TrackerScreen {

    private String code;
    private String activityClassName;

    public TrackerScreen(String code, String activityClassName) {
        this.code = code;
        this.activityClassName = activityClassName;
    }

    public String getCode() {
        return code;
    }

    public String getActivityClassName() {
        return activityClassName;
    }
}
