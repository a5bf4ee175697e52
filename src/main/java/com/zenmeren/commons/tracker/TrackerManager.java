/*
 * Keeps one shared instance holding an ordered list of tracking providers and an optional tracker
 * configuration. Every tracking, user id, dimension and metric call is forwarded to each
 * registered provider in the order they were added, with no result returned. The activity and
 * fragment screen methods first resolve a screen code through the configuration, so
 * configureWithFile or setConfiguration must be called before them.
 */
package com.zenmeren.commons.tracker;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Esta clase encapsula el acceso a las múltiples plataformas de tracking
 * externas que puedan existir. Simplemente basta con crear una clase que
 * implemente ITrackerProvider, y a registrarla en el Manager.
 */
public class TrackerManager {

    private static TrackerManager _INSTANCE;
    private ArrayList<ITrackerProvider> m_alTrackerProviders;
    private TrackerConfiguration configuration;

    private TrackerManager() {
        _INSTANCE = this;
        m_alTrackerProviders = new ArrayList<ITrackerProvider>();
    }

    public static final TrackerManager getInstance() {
        // Created on the first call; later calls return the same object along with its providers
        // and configuration.
        if (_INSTANCE == null) {
            _INSTANCE = new TrackerManager();
        }
        return _INSTANCE;
    }

    public ITrackerProvider getTrackerWithName(String trackerName) {
        for (ITrackerProvider provider : m_alTrackerProviders) {
            // trackerName must not be null; with two providers of the same name, the one
            // registered earlier is returned.
            if (trackerName.equals(provider.getTrackerName())) {
                return provider;
            }
        }
        return null;
    }

    public void addTrackerProvider(ITrackerProvider trackerProvider) {
        // No duplicate check: a provider added twice receives each call twice.
        m_alTrackerProviders.add(trackerProvider);
    }

    public void removeTrackerProvider(ITrackerProvider trackerProvider) {
        // ArrayList.remove drops only the first occurrence, so a provider added twice still
        // receives calls once after one removal.
        if (m_alTrackerProviders.contains(trackerProvider)) {
            m_alTrackerProviders.remove(trackerProvider);
        }
    }

    public void configureWithFile(InputStream is) {
        // Replaces any earlier configuration with the parser's result for this stream.
        this.configuration = new TrackerConfigurationFileParser().parseConfiguration(is);
    }

    public TrackerConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(TrackerConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Sends a null page title to each provider.
     */
    public void trackScreen(String code) {
        for (ITrackerProvider provider : m_alTrackerProviders)
            provider.trackScreen(code, null);
    }

    public void trackScreen(String code, String title) {
        for (ITrackerProvider provider : m_alTrackerProviders)
            provider.trackScreen(code, title);
    }

    public void trackEvent(TrackerCategoryEvent categoryEvent, String label) {
        // Delegates with a null value.
        trackEvent(categoryEvent, label, null);
    }

    public void trackEvent(TrackerCategoryEvent categoryEvent, String label, Long value) {
        // An event that is null or has no category is dropped for every provider, without error.
        if (categoryEvent != null && categoryEvent.getCategory() != null) {
            for (ITrackerProvider provider : m_alTrackerProviders) {
                provider.trackEvent(categoryEvent.getCategory().getCode(), categoryEvent.getCode(), label, value);
            }
        }
    }

    public void trackEvent(String categoryCode, String eventCode, String id) {
        for (ITrackerProvider provider : m_alTrackerProviders) {
            provider.trackEvent(categoryCode, eventCode, id, null);
        }
    }

    public void trackEventWithValue(String categoryCode, String eventCode, String id, Long value) {
        for (ITrackerProvider provider : m_alTrackerProviders) {
            provider.trackEvent(categoryCode, eventCode, id, value);
        }
    }

    public void trackScreenWithActivity(Activity activity) {
        // The configuration must be set first; an activity without a matching screen sends
        // nothing.
        TrackerScreen screen = configuration.screenForActivity(activity);
        if (screen != null) {
            for (ITrackerProvider provider : m_alTrackerProviders) {
                provider.trackScreen(screen.getCode(), null);
            }
        }
    }

    public void trackScreenWithFragment(Fragment fragment) {
        // Uses the same screen list as activities, matched by the fragment's canonical class name.
        TrackerScreen screen = configuration.screenForFragment(fragment);
        if (screen != null) {
            for (ITrackerProvider provider : m_alTrackerProviders) {
                provider.trackScreen(screen.getCode(), null);
            }
        }
    }

    public void setUserId(String userId) {
        for (ITrackerProvider provider : m_alTrackerProviders) {
            provider.setUserId(userId);
        }
    }

    public void setDimension(Integer dimensionId, String value) {
        for (ITrackerProvider provider : m_alTrackerProviders) {
            provider.setDimension(dimensionId, value);
        }
    }

    public void setMetric(Integer metricId, String value) {
        for (ITrackerProvider provider : m_alTrackerProviders) {
            provider.setMetric(metricId, value);
        }
    }
}
