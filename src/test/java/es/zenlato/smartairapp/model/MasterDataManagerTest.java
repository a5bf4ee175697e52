/*
 * Checks that JSONUtilities parses master data into MasterDataManager and its cache, so that a new
 * MasterDataManager reads the same lists back, and that the version is parsed and compared.
 */
package es.zenlato.smartairapp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;

import es.zenlato.smartairapp.AppTest;
import es.zenlato.smartairapp.MyApplicationCache;
import es.zenlato.smartairapp.utils.JSONUtilities;
import es.zenlato.smartairapp.webservice.master.version.MasterDataVersionManager;
import server.StubServer;

public class MasterDataManagerTest extends AppTest {

    private static void parse(String json) throws Exception {
        JSONUtilities.parseMasterDataResponse(new JSONObject(json));
    }

    @Test
    public void theMasterDataIsParsedCachedAndReadBackFromTheCache() throws Exception {
        // Parses the stub server's master-data.json; offices are cached as JSON strings, the first
        // one starting with its name key.
        parse(new String(Files.readAllBytes(StubServer.DATA.resolve("master-data.json")), "UTF-8"));
        assertTrue(MyApplicationCache.getInstance().getOfficesAsStringArrayList().get(0).startsWith("{\"name\":\"Clima Levante SAT\""));

        // A freshly built manager must read back what the parse cached.
        MasterDataManager restarted = new MasterDataManager();
        assertEquals(6, restarted.getErrorCodes().size());
        assertEquals("Compressor DC peak", restarted.getErrorCodes().get(3).getErrorDescription());
        assertEquals("MS_ARUN080LLS4", restarted.getModelInfos().get(2).getMsFile());
        assertEquals("-0.3763", restarted.getOffices().get(0).getLocationLongitude());
        assertEquals("6", restarted.getOffices().get(1).getOfficeTypeId());
        assertEquals(3, restarted.getOfficeTypes().size());
        assertEquals(6, restarted.getSmartAirUserTypes().size());

        // A second parse replaces the error codes with an empty list and the models with one
        // entry, while the offices, absent from this JSON, keep their 5 cached entries.
        parse("{\"error_codes\": [], \"model_info\": [{\"name\": \"X1\"}]}");
        assertEquals(0, new MasterDataManager().getErrorCodes().size());
        assertEquals("X1", new MasterDataManager().getModelInfos().get(0).getName());
        assertEquals(5, new MasterDataManager().getOffices().size());
    }

    @Test
    public void theVersionIsReadFromItsKeyAndSavedWhenItChanges() throws Exception {
        // A null response, or one without a version key, parses to "", and a numeric version
        // becomes its string.
        assertEquals("", JSONUtilities.parseMasterDataVersionResponse(null));
        assertEquals("", JSONUtilities.parseMasterDataVersionResponse(new JSONObject("{}")));
        assertEquals("7", JSONUtilities.parseMasterDataVersionResponse(new JSONObject("{\"version\": 7}")));
        // The first call with 7 reports a change and the repeat does not, so the first call
        // records 7.
        assertTrue(MasterDataVersionManager.isVersionChanged("7"));
        assertFalse(MasterDataVersionManager.isVersionChanged("7"));
    }
}
