/*
 * Holds a tracking setup: an analytics code, a frequency, categories of events, screens, and lists
 * of social network and action names. Lookup methods scan these lists linearly and return the
 * first match or null. Activities and fragments are matched by the canonical name of their runtime
 * class. The getters hand out the internal lists, so changes made through them alter the
 * configuration.
 */
package com.zenmeren.commons.tracker;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class TrackerConfiguration {

    private String gaCode;
    private Integer frequency;
    private ArrayList<TrackerCategory> categories = new ArrayList<TrackerCategory>();
    private ArrayList<TrackerScreen> screens = new ArrayList<TrackerScreen>();
    private ArrayList<String> socialNetworks = new ArrayList<String>();
    private ArrayList<String> socialActions = new ArrayList<String>();

    public TrackerCategoryEvent eventForActivity(Activity activity) {

        // Every category is searched in order, so if two events name the same activity, the one in
        // the earlier category wins.
        String activityClassName = activity.getClass().getCanonicalName();
        for (TrackerCategory category : categories)
            for (TrackerCategoryEvent event : category.getEvents())
                if (activityClassName.equals(event.getActivityClassName()))
                    return event;

        return null;
    }

    public TrackerCategoryEvent eventWithCategoryCodeAndEventCode(String categoryCode, String code) {
        // Categories sharing a code are all searched; the first matching event in list order is
        // returned.
        for (TrackerCategory category : categories)
            if (category.getCode().equals(categoryCode))
                for (TrackerCategoryEvent event : category.getEvents())
                    if (event.getCode().equals(code))
                        return event;

        return null;
    }

    public TrackerCategoryEvent eventWithCode(String code) {
        // Ignores categories: if code "open" exists under categories A and B, the event from
        // whichever category comes first in the list is returned.
        for (TrackerCategory category : categories)
            for (TrackerCategoryEvent event : category.getEvents())
                if (event.getCode().equals(code))
                    return event;

        return null;
    }

    public TrackerScreen screenForActivity(Activity activity) {
        String activityClassName = activity.getClass().getCanonicalName();
        for (TrackerScreen screen : screens)
            if (activityClassName.equals(screen.getActivityClassName()))
                return screen;

        return null;
    }

    public TrackerScreen screenForFragment(Fragment frag) {
        String fragmentClassName = frag.getClass().getCanonicalName();
        // Fragments are compared against the same activity class name field used for activities,
        // so one screen entry can name either kind of class.
        for (TrackerScreen screen : screens)
            if (fragmentClassName.equals(screen.getActivityClassName()))
                return screen;

        return null;
    }

    public TrackerScreen screenWithCode(String code) {
        for (TrackerScreen screen : screens)
            if (screen.getCode().equals(code))
                return screen;

        return null;
    }

    public String getGaCode() {
        return gaCode;
    }

    public void setGaCode(String gaCode) {
        this.gaCode = gaCode;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    public ArrayList<TrackerCategory> getCategories() {
        return categories;
    }

    /**
     * Stores the given list reference, so later changes to that list show through the lookups.
     */
    public void setCategories(ArrayList<TrackerCategory> categories) {
        this.categories = categories;
    }

    public ArrayList<TrackerScreen> getScreens() {
        return screens;
    }

    public void setScreens(ArrayList<TrackerScreen> screens) {
        this.screens = screens;
    }

    public ArrayList<String> getSocialNetworks() {
        return socialNetworks;
    }

    public void setSocialNetworks(ArrayList<String> socialNetworks) {
        this.socialNetworks = socialNetworks;
    }

    public ArrayList<String> getSocialActions() {
        return socialActions;
    }

    public void setSocialActions(ArrayList<String> socialActions) {
        this.socialActions = socialActions;
    }
}
