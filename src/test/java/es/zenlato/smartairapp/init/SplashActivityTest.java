/*
 * Tests how SplashActivity starts: it downloads master data, reuses the cache when the version is
 * unchanged, and shows alerts when offline or on a service error. StubServer.REQUESTS records each
 * request path the stub received, so counting the master-data paths shows whether a launch went to
 * the network.
 */
package es.zenlato.smartairapp.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import es.zenlato.smartairapp.AppTest;
import es.zenlato.smartairapp.MyApplicationCache;
import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.data.Preferences;
import es.zenlato.smartairapp.login.LoginActivity;
import es.zenlato.smartairapp.mainmenu.MainMenuActivity;
import es.zenlato.smartairapp.model.MasterDataManager;
import es.zenlato.smartairapp.modelinfo.ModelsNames;
import es.zenlato.smartairapp.settings.AppSettings;
import server.StubServer;

public class SplashActivityTest extends AppTest {

    /**
     * Counts the recorded paths that end in /master-data/.
     */
    private static long masterDataRequests() {
        return StubServer.REQUESTS.stream().filter(r -> r.endsWith("/master-data/")).count();
    }

    @Test
    public void firstLaunchDownloadsTheMasterDataAndTheNextWithTheSameVersionUsesTheCache() {
        long before = masterDataRequests();
        // With no stored user the first launch leads to LoginActivity and adds exactly one
        // master-data request.
        assertEquals(LoginActivity.class.getName(), startApp().getComponent().getClassName());
        assertEquals(before + 1, masterDataRequests());
        assertEquals(6, MyApplicationCache.getInstance().getErrorCodesAsStringArrayList().size());
        assertEquals(32, Preferences.getLastMasterDataVersion(app()).length());

        storeUser(1, false);
        // Clearing the models in memory means the second launch must refill them; since the
        // request count is unchanged, the three models come from the cache, in this order.
        MasterDataManager.getInstance().setModelInfos(null);
        assertEquals(MainMenuActivity.class.getName(), startApp().getComponent().getClassName());
        assertEquals(before + 1, masterDataRequests());
        assertEquals(3, MasterDataManager.getInstance().getModelInfos().size());
        assertEquals(Arrays.asList("S09AW", "P12EP", "ARUN080LLS4"), ModelsNames.getInstance().getModelNamesArray());
    }

    @Test
    public void offlineWithAStoredVersionOffersToGoOnWithTheCachedData() {
        // The online startApp stores a version, so when offline the splash offers to continue, and
        // its positive button starts LoginActivity.
        startApp();
        setOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(app().getString(R.string.network_unavailable_try_to_continue), alertMessage());
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void offlineWithoutAStoredVersionCannotGoOn() {
        // With no stored version the offline alert cannot go on, and its positive button finishes
        // the splash.
        setOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(app().getString(R.string.network_unavailable_unable_continue), alertMessage());
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aServiceErrorWithoutAStoredVersionShowsItsResponseCode() {
        // A base URL with a missing path makes the service answer 404; the answer arrives later,
        // hence waitFor, and no activity is started.
        AppSettings.getInstance().setStringProperty(AppSettings.COLG_SMART_AIR_WEBSERVICE_BASE_URL, "http://localhost/missing.php");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> alertMessage() != null);
        assertTrue(alertMessage(), alertMessage().endsWith("(404)"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
