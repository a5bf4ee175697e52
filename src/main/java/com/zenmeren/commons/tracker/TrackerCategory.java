/*
 * A tracking category code and the events declared under it. The parser appends to the mutable
 * events list, and each event points back to this category.
 */
package com.zenmeren.commons.tracker;

import java.util.ArrayList;

public class TrackerCategory {

    private String code;
    private ArrayList<TrackerCategoryEvent> events = new ArrayList<TrackerCategoryEvent>();

    public TrackerCategory(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public ArrayList<TrackerCategoryEvent> getEvents() {
        return events;
    }
}
