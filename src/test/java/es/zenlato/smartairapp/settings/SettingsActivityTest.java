/*
 * Checks that editing the production web service URL in the settings screen updates the preference
 * title, the cached value under that key, and the URL a web service builds from it.
 */
package es.zenlato.smartairapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;

import org.junit.Test;

import es.zenlato.smartairapp.AppTest;
import es.zenlato.smartairapp.MyApplicationCache;
import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.webservice.master.version.MasterDataVersionService;

public class SettingsActivityTest extends AppTest {

    @Test
    public void editingTheWebServiceUrlStoresItForTheCurrentEnvironment() {
        // The settings screen is opened with the activity's own intent, and its preferences are
        // found through the fragment placed in content_frame.
        SettingsActivity settings = open(SettingsActivity.class, SettingsActivity.createIntent(app()));
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.content_frame);
        EditTextPreference url = (EditTextPreference) fragment.findPreference("COLGSmartAirWebserviceBaseURL_PROD");
        // Before any edit, the title shows the stored URL.
        assertEquals("http://webservice-test.example/webservice.php", url.getTitle());

        // Calling the change listener directly stands in for a user edit, and a true result means
        // the new value is accepted.
        assertTrue(url.getOnPreferenceChangeListener().onPreferenceChange(url, "http://localhost/ws.php"));
        assertEquals("http://localhost/ws.php", url.getTitle());
        assertEquals("http://localhost/ws.php", MyApplicationCache.getInstance().getString("COLGSmartAirWebserviceBaseURL_PROD"));
        assertEquals("http://localhost/ws.php/master-data-version/", new MasterDataVersionService().getServiceUrl());
    }
}
