/*
 * One event declared inside a tracking category: its code, the activity class name given for it,
 * and a back reference to the category. The parser sets that reference to the same category whose
 * list the event joins.
 */
package com.zenmeren.commons.tracker;

public class TrackerCategoryEvent {

    private TrackerCategory category;
    private String code;
    private String activityClassName;

    public TrackerCategoryEvent(TrackerCategory category, String code, String activityClassName) {
        this.category = category;
        this.code = code;
        this.activityClassName = activityClassName;
    }

    public TrackerCategory getCategory() {
        return category;
    }

    public String getCode() {
        return code;
    }

    public String getActivityClassName() {
        return activityClassName;
    }
}
