/*
 * Collects the JSON key strings the app reads from server payloads, grouped by payload: the user
 * auth token, each master-data section, and the master-data version field. JSONUtilities looks its
 * keys up here.
 */
package es.zenlato.smartairapp.utils;

public class JSONResources {

    public JSONResources() {
        //empty constructor
    }

    public class User {

        public User() {
            //empty constructor
        }

        public static final String AuthToken = "auth_token";
    }

    /**
     * Each key names a top-level array in the master-data response, and JSONUtilities parses each
     * one that is present.
     */
    public class JSONMasterData {

        public JSONMasterData() {
            //empty constructor
        }

        public static final String errorCodes = "error_codes";
        public static final String modelInfo = "model_info";
        public static final String officeTypes = "office_types";
        public static final String offices = "offices";
        public static final String smartAirUserTypes = "smart_air_user_types";
        public static final String appInfo = "appinfo";
    }

    public class JSONMasterDataVersion {

        public JSONMasterDataVersion() {
            //empty constructor
        }

        public static final String version = "version";
    }
}
