/*
 * Checks MainMenuActivity navigation: each tile and each options-menu action starts its own
 * activity, and leaving takes two back presses.
 */
package es.zenlato.smartairapp.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import es.zenlato.smartairapp.AppTest;
import es.zenlato.smartairapp.R;
import es.zenlato.smartairapp.errorcodes.ErrorCodesActivity;
import es.zenlato.smartairapp.forms.FormsActivity;
import es.zenlato.smartairapp.info.InfoActivity;
import es.zenlato.smartairapp.modelinfo.ModelInfoActivity;
import es.zenlato.smartairapp.sat.SATActivity;
import es.zenlato.smartairapp.settings.SettingsActivity;

public class MainMenuActivityTest extends AppTest {

    /**
     * Clicks the tile and returns the class name of the activity it started, read from the
     * shadow's next started intent; each read takes that intent off the queue, so a later call
     * does not see an earlier one.
     */
    private String opens(MainMenuActivity menu, View tile) {
        tile.performClick();
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachTileAndActionOpensItsSection() {
        MainMenuActivity menu = open(MainMenuActivity.class, MainMenuActivity.createIntent(app()));
        assertEquals(ErrorCodesActivity.class.getName(), opens(menu, menu.rlErrorCodesSelection));
        assertEquals(SATActivity.class.getName(), opens(menu, menu.rlSatSelection));
        assertEquals(ModelInfoActivity.class.getName(), opens(menu, menu.rlSheetsSelection));
        assertEquals(FormsActivity.class.getName(), opens(menu, menu.rlFormApplication));

        // clickMenuItem returns true when the item is handled, and the started activity is then
        // read the same way as for the tiles.
        assertTrue(shadowOf(menu).clickMenuItem(R.id.action_settings));
        assertEquals(SettingsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(menu).clickMenuItem(R.id.action_info));
        assertEquals(InfoActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twoBackPressesLeave() {
        MainMenuActivity menu = open(MainMenuActivity.class, MainMenuActivity.createIntent(app()));
        // The first back press shows the push-to-exit toast and keeps the screen open; the second
        // finishes it.
        menu.onBackPressed();
        assertEquals(menu.getString(R.string.action_push_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }
}
