/*
 * Contract for a tracking platform: it records events and screens, sets a user id and numbered
 * custom dimensions and metrics, and carries a tracker name.
 */
package com.zenmeren.commons.tracker;

/**
 * Plataforma de tracking registrada en TrackerManager.
 */
public interface ITrackerProvider {

    public void trackEvent(String categoryCode, String eventCode, String id, Long value);

    public void trackScreen(String code, String pageTitle);

    public void setUserId(String userId);

    public void setDimension(Integer dimensionId, String value);

    public void setMetric(Integer metricId, String value);

    public String getTrackerName();

    public void setTrackerName(String trackerName);
}
