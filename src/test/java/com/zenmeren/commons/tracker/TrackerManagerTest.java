/*
 * Checks TrackerManager and the TrackerConfiguration it parses from XML. The parsed data covers
 * the Google Analytics code, the frequency, the social names, the screen and event tied to an
 * activity class, and lookups by category and event code. A recording provider then shows which
 * tracking calls reach providers. The manager is a shared singleton, so the provider a test adds
 * is removed after it.
 */
package com.zenmeren.commons.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrackerManagerTest {

    /**
     * The event code "share" appears in both categories, and the lookups below tell them apart.
     * "open" and the "home" screen are tied to the Activity class.
     */
    private static final String CONFIGURATION = "<tracking ga-code=\"UA-1\" frequency=\"30\">"
            + "<category code=\"menu\"><event code=\"open\" activity=\"android.app.Activity\"/><event code=\"share\"/></category>"
            + "<category code=\"docs\"><event code=\"share\"/></category>"
            + "<screen code=\"home\" activity=\"android.app.Activity\"/>"
            + "<social-network name=\"twitter\"/><social-action name=\"tweet\"/></tracking>";

    /** Records every call it gets. */
    static class Recorder extends DummyTracker {
        /**
         * Each call is kept as one string, so the order and arguments of all calls can be compared
         * as a single list.
         */
        final List<String> calls = new ArrayList<String>();

        @Override
        public void trackEvent(String categoryCode, String eventCode, String id, Long value) {
            calls.add(categoryCode + "/" + eventCode + "/" + id + "/" + value);
        }

        @Override
        public void trackScreen(String code, String pageTitle) {
            calls.add(code + ":" + pageTitle);
        }
    }

    private final TrackerManager manager = TrackerManager.getInstance();
    private final Recorder recorder = new Recorder();

    @After
    public void removeProvider() {
        // Keeps the recorder from getting calls made by other tests on the singleton.
        manager.removeTrackerProvider(recorder);
    }

    @Test
    public void theConfigurationFileMapsScreensAndEventsThatReachEachProvider() {
        manager.configureWithFile(new ByteArrayInputStream(CONFIGURATION.getBytes()));
        TrackerConfiguration configuration = manager.getConfiguration();
        assertEquals("UA-1", configuration.getGaCode());
        assertEquals(Integer.valueOf(30), configuration.getFrequency());
        assertEquals(Arrays.asList("twitter"), configuration.getSocialNetworks());
        assertEquals(Arrays.asList("tweet"), configuration.getSocialActions());

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The event is found through the activity's class name.
        assertEquals("open", configuration.eventForActivity(activity).getCode());
        assertEquals("docs", configuration.eventWithCategoryCodeAndEventCode("docs", "share").getCategory().getCode());
        // Looked up by code alone, "share" resolves to the first category in the file, "menu".
        assertEquals("menu", configuration.eventWithCode("share").getCategory().getCode());
        assertNull(configuration.eventWithCode("missing"));

        recorder.setTrackerName("recorder");
        manager.addTrackerProvider(recorder);
        assertSame(recorder, manager.getTrackerWithName("recorder"));
        // The screen is found for the activity; no page title is given, so the title reaches the
        // provider as null.
        manager.trackScreenWithActivity(activity);
        manager.trackEvent(configuration.eventForActivity(activity), "button", 5L);
        // An event made with only the code "lost" and nulls reaches no provider, so calls holds
        // only the two entries above.
        manager.trackEvent(new TrackerCategoryEvent(null, "lost", null), "button");
        assertEquals(Arrays.asList("home:null", "menu/open/button/5"), recorder.calls);
    }

    @Test
    public void aMalformedFileLeavesNoConfiguration() {
        // A truncated document fails to parse, and getConfiguration is expected to be null
        // afterwards.
        manager.configureWithFile(new ByteArrayInputStream("<tracking".getBytes()));
        assertNull(manager.getConfiguration());
    }
}
