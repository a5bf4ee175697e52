/*
 * Checks how SettingsManager reads an XML settings file into the application cache for the current
 * environment. Each test stores the environment name in the cache, parses the file built by xml,
 * and reads values back through the cache or through the settings object. The tests cover typed
 * values, the options of a single-choice property, reading a file again with and without
 * overwriting, and an environment the file does not declare.
 */
package com.zenmeren.commons.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.zenmeren.commons.BaseApplicationCache;

import java.io.ByteArrayInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsManagerTest {

    /**
     * Declares the PROD and DEV environments and six properties: an editable string url whose PROD
     * value is the argument, an integer, a boolean, a float, a single-choice whose options appear
     * only under PROD, and "note", which has no type and only a PROD value. The boolean values
     * "False" and "TRUE" are in mixed case and are read as false and true.
     */
    static String xml(String prodUrl) {
        return "<settings><environments><environment name=\"PROD\"/><environment name=\"DEV\"/></environments>"
                + "<property name=\"url\" label=\"URL\" type=\"string\" editable=\"true\">"
                + "<environment name=\"PROD\" value=\"" + prodUrl + "\"/><environment name=\"DEV\" value=\"http://dev\"/></property>"
                + "<property name=\"retries\" type=\"integer\"><environment name=\"PROD\" value=\"3\"/><environment name=\"DEV\" value=\"9\"/></property>"
                + "<property name=\"debug\" type=\"boolean\"><environment name=\"PROD\" value=\"False\"/><environment name=\"DEV\" value=\"TRUE\"/></property>"
                + "<property name=\"ratio\" type=\"float\"><environment name=\"PROD\" value=\"0.5\"/><environment name=\"DEV\" value=\"1.5\"/></property>"
                + "<property name=\"server\" type=\"singlechoice\"><environment name=\"PROD\" value=\"b\"><options>"
                + "<option label=\"A\" value=\"a\"/><option label=\"B\" value=\"b\"/></options></environment>"
                + "<environment name=\"DEV\" value=\"a\"/></property>"
                + "<property name=\"note\"><environment name=\"PROD\" value=\"n\"/></property>"
                + "</settings>";
    }

    /**
     * Gives the test an instance of BaseApplicationSettings built on the test's own cache.
     */
    static class Settings extends BaseApplicationSettings {
        Settings(Context context, BaseApplicationCache cache) {
            super(context, cache);
        }
    }

    private BaseApplicationCache cache;
    private Settings settings;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        cache = new BaseApplicationCache(context);
        settings = new Settings(context, cache);
    }

    private void configure(String environment, String prodUrl, boolean ignorePrevious) {
        // The environment has to be in the cache before parsing, because the stored values follow
        // it.
        cache.saveString(BaseApplicationSettings.BAS_KEY_CURRENT_ENVIRONMENT, environment);
        SettingsManager.getInstance().configureCacheWithFile(settings,
                new ByteArrayInputStream(xml(prodUrl).getBytes()), ignorePrevious);
    }

    @Test
    public void storesTheValuesOfTheCurrentEnvironment() {
        configure("DEV", "http://prod", false);

        // Values are cached under the property name, then "_", then the environment, which here
        // gives "url_DEV".
        assertEquals("http://dev", cache.getString("url_DEV"));
        assertEquals(9, (int) settings.getIntProperty("retries"));
        assertTrue(settings.getBooleanProperty("debug"));
        assertEquals(1.5f, settings.getFloatProperty("ratio"), 0f);
        assertEquals(2, settings.getHashMapEnvironments().size());
        // The six properties are kept in file order, so index 5 is "note", whose type is null
        // because the file gives none.
        assertEquals(6, settings.getProperties().size());
        assertNull(settings.getProperties().get(5).getType());

        // The PROD values had not been stored yet, so they appear even without overwriting, while
        // the DEV values written earlier remain.
        configure("PROD", "http://prod", false);
        assertEquals("http://prod", settings.getStringProperty("url"));
        assertEquals(Boolean.FALSE, settings.getBooleanProperty("debug"));
        assertEquals("http://dev", cache.getString("url_DEV"));
    }

    @Test
    public void storesTheCurrentSingleChoice() {
        configure("PROD", "http://prod", false);
        // The PROD value "b" is stored, and the options listed under it do not replace it.
        assertEquals("b", settings.getStringProperty("server"));
    }

    @Test
    public void aSecondFileOverwritesOnlyWhenAskedTo() {
        configure("PROD", "http://first", false);
        // Without ignorePrevious, the second file leaves the value from the first file in place.
        configure("PROD", "http://second", false);
        assertEquals("http://first", settings.getStringProperty("url"));

        configure("PROD", "http://third", true);
        assertEquals("http://third", settings.getStringProperty("url"));
    }

    @Test
    public void anUnknownEnvironmentStoresNothing() {
        // STAGING is not declared, so nothing is stored, and the initialized flag reads false
        // rather than null.
        configure("STAGING", "http://prod", true);
        assertNull(settings.getStringProperty("url"));
        assertEquals(Boolean.FALSE, settings.getBooleanProperty(SettingsManager.BAS_KEY_ALREADY_INITIALIZED));
    }
}
