/*
 * Checks that Preferences writes and reads back the stored user, the chosen model, the province
 * names and their timestamp, each through its own save and get methods.
 */
package es.zenlato.smartairapp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.amazonaws.util.json.JSONArray;

import java.util.Arrays;

import org.junit.Test;

import es.zenlato.smartairapp.AppTest;
import es.zenlato.smartairapp.model.ModelInfo;

public class PreferencesTest extends AppTest {

    @Test
    public void theUserAndTheModelAreStoredAndRestored() {
        // No user is stored when the test starts; storeUser(6, true) then writes one whose email,
        // province, type and authorization are read back below.
        assertNull(Preferences.getUser(app()));
        storeUser(6, true);
        UserInfo user = Preferences.getUser(app());
        assertEquals("ana@example.com", user.getEmail());
        assertEquals("Valencia", Preferences.getProvencePreference(app()));
        assertEquals(6, Preferences.getUserType(app()));
        assertTrue(Preferences.isUserAuthorized(app()));
        // Saving a null user also clears the province and the authorization, and the type then
        // reads as -1.
        Preferences.saveUser(app(), null);
        assertNull(Preferences.getUser(app()));
        assertNull(Preferences.getProvencePreference(app()));
        assertFalse(Preferences.isUserAuthorized(app()));
        assertEquals(-1, Preferences.getUserType(app()));

        assertNull(Preferences.getModel(app()));
        // fromJSON fills the model from the name and pdb_file keys; saving null removes it again.
        ModelInfo model = new ModelInfo().fromJSON("{\"name\": \"S09AW\", \"pdb_file\": \"PDB_S09AW\"}");
        Preferences.saveModelInfo(app(), model);
        assertEquals("S09AW", Preferences.getModel(app()).getName());
        assertEquals("PDB_S09AW", Preferences.getModel(app()).getPdbFile());
        Preferences.saveModelInfo(app(), null);
        assertNull(Preferences.getModel(app()));
    }

    @Test
    public void theProvinceListAndItsTimestampAreKeptApart() throws Exception {
        assertNull(Preferences.getArrayOfModelsNames(app()));
        assertNull(Preferences.getArrayOfProvincesNames(app()));
        // The timestamp saved first still reads back after the names are saved, so the two use
        // separate entries; the names come back as a list in array order.
        Preferences.saveLastProvinceListTimestamp(app(), 1450000000000L);
        Preferences.saveProvincesNamesInPreferences(app(), new JSONArray("[\"Valencia\", \"Madrid\"]"));
        assertEquals(1450000000000L, Preferences.getLastProvenceListTimestamp(app()));
        assertEquals(Arrays.asList("Valencia", "Madrid"), Preferences.getArrayOfProvincesNames(app()));
    }
}
