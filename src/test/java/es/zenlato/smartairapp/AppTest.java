package es.zenlato.smartairapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import es.zenlato.smartairapp.data.Preferences;
import es.zenlato.smartairapp.data.UserInfo;
import es.zenlato.smartairapp.init.SplashActivity;
import server.StubServer;

/**
 * Base of the app's tests: the stand-in server runs, and the app's singletons, which outlive the
 * Application that Robolectric builds for each test, are cleared after each.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final String[][] SINGLETONS = {
            {"es.zenlato.smartairapp.MyApplicationCache", "_instance"},
            {"es.zenlato.smartairapp.settings.AppSettings", "_instance"},
            {"es.zenlato.smartairapp.model.MasterDataManager", "_INSTANCE"},
            {"es.zenlato.smartairapp.modelinfo.ModelsNames", "mInstance"},
            {"es.zenlato.smartairapp.database.SondaDataBaseHelper", "instance"},
            {"es.zenlato.smartairapp.webservice.CognitoProvider", "singletonInstance"},
            {"es.zenlato.smartairapp.sat.SATListFragment", "mInstance"},
            {"es.zenlato.smartairapp.sat.SATMapFragment", "mInstance"},
            {"es.zenlato.smartairapp.modelinfo.ModelSheetsFragment", "mInstance"}};

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void clearSingletons() throws Exception {
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, giving background threads time. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one, and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Launches the app as Android does and returns the screen the splash goes on to. */
    protected static Intent startApp() {
        return nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static UserInfo storeUser(int type, boolean authorized) {
        UserInfo user = new UserInfo();
        user.setName("Ana");
        user.setEmail("ana@example.com");
        user.setProvince("Valencia");
        user.setSmartAirUserTypeId(type);
        user.setAuthorized(authorized);
        Preferences.saveUser(app(), user);
        return user;
    }

    protected static void setOffline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Presses a button of the latest alert dialog and runs what it posts. */
    protected static void clickAlert(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to fetch a document: the size dialog, Download, then the PDF view. */
    protected static File download(Activity screen) {
        waitFor(() -> alertMessage() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        Intent view = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        return new File(view.getData().getPath());
    }

    /** The bytes of an object of the stand-in's bucket. */
    protected static byte[] s3(String key) throws IOException {
        return Files.readAllBytes(StubServer.DATA.resolve("s3").resolve(key));
    }

    protected static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }
}
