/*
 * Implements the tracker provider interface without contacting any service: each tracking call
 * only writes a debug log line with its arguments, and the tracker name is just stored and
 * returned.
 */
package com.zenmeren.commons.tracker;

import com.zenmeren.commons.utils.LogUtils;

public class DummyTracker implements ITrackerProvider {

    /**
     * Stays null until setTrackerName is called; TrackerManager.getTrackerWithName matches on this
     * value.
     */
    private String trackerName;

    @Override
    public void trackEvent(String categoryCode, String eventCode, String id, Long value) {
        // %s prints null arguments as "null", so an event without a value logs "Value: null".
        LogUtils.d(String.format("sendEvent Category:%s Event:%s Id: %s, Value: %s", categoryCode, eventCode, id, value));
    }

    @Override
    public void trackScreen(String code, String pageTitle) {
        LogUtils.d(String.format("sendView %s. Title: %s", code, pageTitle));
    }

    @Override
    public void setUserId(String userId) {
        LogUtils.d(String.format("setUserId: %s", userId));
    }

    @Override
    public void setDimension(Integer dimensionId, String value) {
        LogUtils.d(String.format("setDimension: %s %s", dimensionId, value));
    }

    @Override
    public void setMetric(Integer metricId, String value) {
        LogUtils.d(String.format("setMetric: %s %s", metricId, value));
    }

    @Override
    public String getTrackerName() {
        return trackerName;
    }

    @Override
    public void setTrackerName(String trackerName) {
        this.trackerName = trackerName;
    }
}
