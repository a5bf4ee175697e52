/*
 * Tests the registration screen of LoginActivity: the message for each missing or wrong entry, the
 * staff-code dialog checked against the offices in master data, the terms pages, and what a good
 * registration stores on the stub WebService. openLogin runs before each test, so login holds a
 * LoginActivity opened from the intent that startApp returns.
 */
package es.zenlato.smartairapp.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import es.zenlato.smartairapp.AppTest;
import es.zenlato.smartairapp.MyApplicationCache;
import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.data.Preferences;
import es.zenlato.smartairapp.mainmenu.MainMenuActivity;
import es.zenlato.smartairapp.model.MasterDataManager;
import es.zenlato.smartairapp.model.Office;
import es.zenlato.smartairapp.webservice.AWSUrlBuilder;
import server.StubServer;
import server.WebService;

public class LoginActivityTest extends AppTest {

    private LoginActivity login;

    @Before
    public void openLogin() {
        login = open(LoginActivity.class, startApp());
    }

    /**
     * Fills the name, surname, email and province fields; the company and the two checkboxes are
     * left to each test.
     */
    private void fill(String email) {
        login.etName.setText("Ana");
        login.etSurname.setText("Lopez");
        login.etEmail.setText(email);
        login.etProvence.setText("Valencia");
    }

    /**
     * Clicks send, runs the main-looper work it posted and returns the latest toast text.
     */
    private String send() {
        login.btnSendData.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Opens the staff-code dialog, checks its message, writes the code into the first child of its
     * custom view and presses OK; the first child must stay the text field for this to work.
     */
    private void enterStaffCode(String code) {
        login.btnUserSat.performClick();
        assertEquals(login.getString(R.string.dialog_staff_code_message), alertMessage());
        ViewGroup layout = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        ((EditText) layout.getChildAt(0)).setText(code);
        clickAlert(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void eachMissingOrWrongEntryHasItsMessage() {
        // Each send reports the first problem in turn: missing values, a bad email, no user type,
        // the installer's empty company, then terms not accepted.
        assertEquals(login.getString(R.string.login_missing_values_message), send());
        fill("ana@example");
        assertEquals(login.getString(R.string.invalid_email_format_message), send());
        login.etEmail.setText("ana@example.com");
        assertEquals(login.getString(R.string.must_select_user_type_message), send());
        login.btnUserInstaller.performClick();
        assertEquals(View.VISIBLE, login.etCompany.getVisibility());
        assertEquals(login.getString(R.string.login_missing_values_message), send());
        // Choosing the user type hides the company field and deselects installer, so only one type
        // button stays selected.
        login.btnUserUser.performClick();
        assertEquals(View.GONE, login.etCompany.getVisibility());
        assertTrue(login.btnUserUser.isSelected());
        assertFalse(login.btnUserInstaller.isSelected());
        assertEquals(login.getString(R.string.must_accept_terms_message), send());
    }

    @Test
    public void theStaffCodeOfTheTechnicalServiceIsCheckedAgainstTheOffices() {
        // A wrong code leaves the SAT button unselected and the company hidden; a code that
        // matches an office selects it and shows the company field.
        enterStaffCode("NOPE");
        assertEquals(login.getString(R.string.invalid_code_callback_message), ShadowToast.getTextOfLatestToast());
        assertFalse(login.btnUserSat.isSelected());
        assertEquals(View.GONE, login.etCompany.getVisibility());

        enterStaffCode("satval01");
        assertEquals(login.getString(R.string.valid_code_callback_message), ShadowToast.getTextOfLatestToast());
        assertTrue(login.btnUserSat.isSelected());
        assertEquals(View.VISIBLE, login.etCompany.getVisibility());

        // With the offices cleared in memory and an empty list cached, the same code fails, so the
        // check reads the offices from master data.
        MasterDataManager.getInstance().setOffices(null);
        MasterDataManager.getInstance().saveOfficesToCache(new ArrayList<Office>());
        enterStaffCode("satval01");
        assertEquals(login.getString(R.string.invalid_code_callback_message), ShadowToast.getTextOfLatestToast());
        assertFalse(login.btnUserSat.isSelected());
    }

    @Test
    public void theTermsOpenInAWebPage() throws Exception {
        // The terms link starts WebViewActivity with the URL from AWSUrlBuilder as an extra, and
        // the opened page loads that URL under the terms title.
        login.tvTermsUse.performClick();
        Intent terms = shadowOf(login).getNextStartedActivity();
        assertEquals(AWSUrlBuilder.getUrlTermsOfUse(), terms.getStringExtra(WebViewActivity.EXTRA_URL));
        WebViewActivity page = open(WebViewActivity.class, terms);
        assertEquals(AWSUrlBuilder.getUrlTermsOfUse(), shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(login.getString(R.string.terms_and_conditions), page.getSupportActionBar().getTitle());
        assertServed(shadowOf(page.webView).getLastLoadedUrl(), "TermsOfUse_smart_air_app_2015_EN.html");
        assertServed(AWSUrlBuilder.getUrlTermsOfPrivacy(), "TermsOfPrivacy_smart_air_app_2015_EN.html");
    }

    /**
     * Fetches the URL over HTTP and expects a 200 text/html answer whose body equals the named
     * file under example-bucket/use_terms in the stub data folder.
     */
    private static void assertServed(String url, String page) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        assertEquals("text/html", connection.getContentType());
        assertArrayEquals(Files.readAllBytes(StubServer.DATA.resolve("example-bucket/use_terms").resolve(page)),
                connection.getInputStream().readAllBytes());
    }

    @Test
    public void aGoodRegistrationIsStoredOnTheServerAndLeadsToTheMainMenu() {
        fill("registered@example.com");
        enterStaffCode("SATVAL02");
        login.etCompany.setText("Frio SL");
        login.chbTermsAcceptance.setChecked(true);
        login.chbTermsPrivacy.setChecked(true);
        // A full, valid form leads to MainMenuActivity, and the server keeps the user under the
        // auth token the app cached.
        send();

        assertEquals(MainMenuActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        JsonObject stored = WebService.USERS.get(MyApplicationCache.getInstance().getAuthToken());
        assertEquals("registered@example.com", stored.get("email").getAsString());
        assertNotEquals("registered@example.com", stored.get("password").getAsString());
        // A valid staff code with the SAT button registers type 6 as authorized.
        assertEquals(6, stored.get("smart_air_user_type_id").getAsInt());
        assertTrue(stored.get("authorized").getAsBoolean());
        assertEquals("Frio SL", Preferences.getUser(app()).getCompany());
    }

    @Test
    public void anotherUserTypeAfterAValidStaffCodeIsNotAuthorized() {
        fill("installer@example.com");
        enterStaffCode("SATVAL02");
        // Picking installer after a valid staff code registers type 2 without authorization.
        login.btnUserInstaller.performClick();
        login.etCompany.setText("Frio SL");
        login.chbTermsAcceptance.setChecked(true);
        login.chbTermsPrivacy.setChecked(true);
        send();
        nextStarted(login);

        JsonObject stored = WebService.USERS.get(MyApplicationCache.getInstance().getAuthToken());
        assertEquals(2, stored.get("smart_air_user_type_id").getAsInt());
        assertFalse(stored.get("authorized").getAsBoolean());
    }
}
