/*
 * Turns the master-data web service responses into model lists and hands them to the
 * MasterDataManager singleton. parseMasterDataVersionResponse only extracts the version string.
 * parseMasterDataResponse checks each known section key and passes that array to a private parser
 * for its type. Every parser follows one pattern: convert each element, skip the ones that fail,
 * write the list to the manager's cache, then set it in memory. Errors are printed and swallowed
 * at each level, so a bad element or section does not stop the others.
 */
package es.zenlato.smartairapp.utils;

import es.zenlato.smartairapp.model.AppInfo;
import es.zenlato.smartairapp.model.ErrorCode;
import es.zenlato.smartairapp.model.MasterDataManager;
import es.zenlato.smartairapp.model.ModelInfo;
import es.zenlato.smartairapp.model.Office;
import es.zenlato.smartairapp.model.OfficeType;
import es.zenlato.smartairapp.model.SmartAirUserType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtilities {

    public JSONUtilities() {
        //empty constructor
    }

    /**
     * Returns the version field as a string, or an empty string when the object is null, lacks the
     * key, or getString fails.
     */
    public static String parseMasterDataVersionResponse(JSONObject object){
        String version = "";

        if (object != null && object.has(JSONResources.JSONMasterDataVersion.version)){
            try {
                version = object.getString(JSONResources.JSONMasterDataVersion.version);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return version;
    }

    /**
     * Sections are handled in a fixed order: app info, error codes, model info, office types,
     * offices, then user types. A missing key leaves that section's stored data untouched. A value
     * that is not an array makes getJSONArray throw, which is caught before its parser runs, so
     * the old data also stays. Each section has its own try block, so a failure in one does not
     * skip the later ones.
     */
    @SuppressWarnings("PMD.NPathComplexity")
    public static void parseMasterDataResponse(JSONObject object){
        // A null object is ignored without touching any stored data.
        if (object != null){
            if (object.has(JSONResources.JSONMasterData.appInfo)){
                try {
                    parseAppInfoJSONArray(object.getJSONArray(JSONResources.JSONMasterData.appInfo));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (object.has(JSONResources.JSONMasterData.errorCodes)){
                try {
                    parseErrorCodesJSONArray(object.getJSONArray(JSONResources.JSONMasterData.errorCodes));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (object.has(JSONResources.JSONMasterData.modelInfo)){
                try {
                    parseModelInfoJSONArray(object.getJSONArray(JSONResources.JSONMasterData.modelInfo));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (object.has(JSONResources.JSONMasterData.officeTypes)){
                try {
                    parseOfficeTypesJSONArray(object.getJSONArray(JSONResources.JSONMasterData.officeTypes));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (object.has(JSONResources.JSONMasterData.offices)){
                try {
                    parseOfficesJSONArray(object.getJSONArray(JSONResources.JSONMasterData.offices));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (object.has(JSONResources.JSONMasterData.smartAirUserTypes)){
                try {
                    parseSmartAirUserTypesJSONArray(object.getJSONArray(JSONResources.JSONMasterData.smartAirUserTypes));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the error-code list element by element: each entry is read as a JSONObject, turned
     * back into a string and passed to fromJSON. An entry that is not an object, or whose fromJSON
     * throws, is skipped. For example, an array of three entries whose second is a number yields a
     * list of two.
     */
    @SuppressWarnings("PMD.AvoidInstantiatingObjectsInLoops")
    private static void parseErrorCodesJSONArray(JSONArray array){
        ArrayList<ErrorCode> errorCodeList = new ArrayList<>();

        // A null or empty array skips the loop but still reaches the save and set calls below, so
        // the manager is given an empty list.
        if (array != null && array.length() > 0){
            for (int i = 0; i < array.length(); i++) {
                try {
                    errorCodeList.add(new ErrorCode().fromJSON(array.getJSONObject(i).toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The cache is written before the in-memory value is set, and the other parsers keep the
        // same order.
        MasterDataManager.getInstance().saveErrorCodesToCache(errorCodeList);
        MasterDataManager.getInstance().setErrorCodes(errorCodeList);
    }

    /**
     * Same pattern as the error-code parser, for ModelInfo entries.
     */
    @SuppressWarnings("PMD.AvoidInstantiatingObjectsInLoops")
    private static void parseModelInfoJSONArray(JSONArray array){
        ArrayList<ModelInfo> modelInfoList = new ArrayList<>();

        if (array != null && array.length() > 0){
            for (int i = 0; i < array.length(); i++) {
                try {
                    modelInfoList.add(new ModelInfo().fromJSON(array.getJSONObject(i).toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        MasterDataManager.getInstance().saveModelInfosToCache(modelInfoList);
        MasterDataManager.getInstance().setModelInfos(modelInfoList);
    }

    /**
     * Same pattern as the error-code parser, for Office entries.
     */
    @SuppressWarnings("PMD.AvoidInstantiatingObjectsInLoops")
    private static void parseOfficesJSONArray(JSONArray array){
        ArrayList<Office> officeList = new ArrayList<>();

        if (array != null && array.length() > 0){
            for (int i = 0; i < array.length(); i++) {
                try {
                    officeList.add(new Office().fromJSON(array.getJSONObject(i).toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        MasterDataManager.getInstance().saveOfficesToCache(officeList);
        MasterDataManager.getInstance().setOffices(officeList);
    }

    /**
     * Same pattern as the error-code parser, for OfficeType entries.
     */
    @SuppressWarnings("PMD.AvoidInstantiatingObjectsInLoops")
    private static void parseOfficeTypesJSONArray(JSONArray array){
        ArrayList<OfficeType> officeTypeList = new ArrayList<>();

        if (array != null && array.length() > 0){
            for (int i = 0; i < array.length(); i++) {
                try {
                    officeTypeList.add(new OfficeType().fromJSON(array.getJSONObject(i).toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        MasterDataManager.getInstance().saveOfficeTypesToCache(officeTypeList);
        MasterDataManager.getInstance().setOfficeTypes(officeTypeList);
    }

    /**
     * Same pattern as the error-code parser, for SmartAirUserType entries.
     */
    @SuppressWarnings("PMD.AvoidInstantiatingObjectsInLoops")
    private static void parseSmartAirUserTypesJSONArray(JSONArray array){
        ArrayList<SmartAirUserType> smartAirUserTypeList = new ArrayList<>();

        if (array != null && array.length() > 0){
            for (int i = 0; i < array.length(); i++) {
                try {
                    smartAirUserTypeList.add(new SmartAirUserType().fromJSON(array.getJSONObject(i).toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        MasterDataManager.getInstance().saveSmartAirUserTypesToCache(smartAirUserTypeList);
        MasterDataManager.getInstance().setSmartAirUserTypes(smartAirUserTypeList);
    }

    /**
     * Same pattern as the error-code parser, for AppInfo entries; it is the first section
     * parseMasterDataResponse handles.
     */
    @SuppressWarnings("PMD.AvoidInstantiatingObjectsInLoops")
    private static void parseAppInfoJSONArray(JSONArray array){
        ArrayList<AppInfo> appInfoList = new ArrayList<>();

        if (array != null && array.length() > 0){
            for (int i = 0; i < array.length(); i++) {
                try {
                    appInfoList.add(new AppInfo().fromJSON(array.getJSONObject(i).toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        MasterDataManager.getInstance().saveAppInfosToCache(appInfoList);
        MasterDataManager.getInstance().setAppInfos(appInfoList);
    }
}
