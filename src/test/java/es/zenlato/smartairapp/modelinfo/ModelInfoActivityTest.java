/*
 * Checks ModelSheetsFragment inside ModelInfoActivity: which document buttons a chosen model
 * enables, that the model is restored when the screen opens again, and which buttons each user
 * type sees.
 */
package es.zenlato.smartairapp.modelinfo;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import es.zenlato.smartairapp.AppTest;

public class ModelInfoActivityTest extends AppTest {

    /**
     * Kept so each test can pause, stop and destroy the screen before opening the next one.
     */
    private ActivityController<ModelInfoActivity> screen;

    @Before
    public void downloadMasterData() {
        // startApp runs first so that the master data with the models is loaded.
        startApp();
    }

    private ModelSheetsFragment open(int userType, boolean authorized) {
        storeUser(userType, authorized);
        screen = Robolectric.buildActivity(ModelInfoActivity.class, ModelInfoActivity.createIntent(app(), false)).setup();
        return (ModelSheetsFragment) screen.get().getSupportFragmentManager().findFragmentByTag(ModelSheetsFragment.TAG);
    }

    /**
     * Joins the labels of the enabled buttons in a fixed order, each followed by a semicolon, so
     * one string shows the whole state.
     */
    private static String enabled(ModelSheetsFragment sheets) {
        StringBuilder enabled = new StringBuilder();
        for (Button button : new Button[] {sheets.btnCE, sheets.btnEE, sheets.btnFT, sheets.btnMI, sheets.btnMS, sheets.btnMU, sheets.btnPDB}) {
            enabled.append(button.isEnabled() ? button.getText() + ";" : "");
        }
        return enabled.toString();
    }

    @Test
    public void aModelEnablesTheButtonsOfItsDocumentsAndIsRestoredNextTime() {
        ModelSheetsFragment sheets = open(2, false);
        assertEquals("", enabled(sheets));
        sheets.etModelName.setText("P12EP");
        sheets.ibtModelDone.performClick();
        assertEquals("CE certificate;Energy label;Technical sheet;User manual;", enabled(sheets));
        // Typing a new name disables every button until done is pressed again.
        sheets.etModelName.setText("ARUN080LLS4");
        assertEquals("", enabled(sheets));
        sheets.ibtModelDone.performClick();
        assertEquals("Technical sheet;Installation manual;Service manual;PDB;", enabled(sheets));

        // After the screen is destroyed, opening it again shows the last model and its buttons.
        screen.pause().stop().destroy();
        sheets = open(2, false);
        assertEquals("ARUN080LLS4", sheets.etModelName.getText().toString());
        assertEquals("Technical sheet;Installation manual;Service manual;PDB;", enabled(sheets));
    }

    @Test
    public void theServiceManualAndPdbShowByUserType() {
        // Each row holds the user type, the authorized flag, then the expected visibility of the
        // service-manual and PDB buttons; among these rows only type 5 with authorization sees
        // both.
        int[][] cases = {{1, 0, View.GONE, View.GONE}, {4, 1, View.GONE, View.GONE}, {2, 1, View.GONE, View.VISIBLE},
                {5, 0, View.GONE, View.VISIBLE}, {5, 1, View.VISIBLE, View.VISIBLE}};
        for (int[] c : cases) {
            ModelSheetsFragment sheets = open(c[0], c[1] == 1);
            assertEquals("MS of type " + c[0], c[2], sheets.btnMS.getVisibility());
            assertEquals("PDB of type " + c[0], c[3], sheets.btnPDB.getVisibility());
            screen.pause().stop().destroy();
        }
    }
}
