/*
 * Static settings shared across the app: the remote storage root and bucket name, folder names for
 * each document group, file-name prefixes, form document names, document-type codes, and numeric
 * codes for temperature format, user type and office type.
 */
package es.zenlato.smartairapp.common;

public class Constants {

    /**
     * getCompleteDocumentPath in DataProvider joins this root directly to a relative path with no
     * separator added, so the trailing slash must stay.
     */
    public static String AMAZON_ROOT = "https://s3-eu-west-1.amazonaws.com/example-bucket/";
    public static String AMAZON_BUCKET = "example-bucket";
    public static String LEGAR_TERMS_FILE = "use_terms";
    public static String TECHCNICAL_DOC_PATH = "technical_doc";
    public static String MODEL_FINDER_PATH = "model_finder";
    public static String MODEL_DISCOVER_FILENAME_PREFIX = "MODEL_DISCOVER";
    /**
     * Holds the same folder name as ERROR_CODE_PATH; changing only one of them splits the error
     * finder guide from the per-family error documents.
     */
    public static String ERROR_FINDER_PATH = "error_codes";
    public static String ERROR_DISCOVER_FILENAME_PREFIX = "ERROR_DISCOVER";
    public static String ERROR_CODE_PATH = "error_codes";
    public static String FORMS_PATH = "forms";

    /**
     * When one of these names is passed to DataProvider.getFormDocument, it is the remote document
     * name and, with ".pdf" added, the local file name. Spaces and accents here therefore show up
     * in the cached file names.
     */
    public static class FORMS_DOC_NAME {
        public static final String SITE_VISIT_CAC = "2015 Solicitud Visita De Obra CAC";
        public static final String SITE_VISIT_MULTI_V = "2015 Solicitud Vista De Obra Multi V";
        public static final String START_UP_MULTI_V = "2015 Solicitud Puesta En Marcha Multi V";
        public static final String START_UP_THERMA_V =  "2015 Solicitud Puesta En Marcha Therma V";
        public static final String TECHNICAL_ASSISTANCE_AC =  "2015 Solicitud Asistencia Tecnica AC";
        public static final String WARANTY_CONDITIONS_MULTI_V =  "201503 Condiciones de garantía Multi V IV";
        public static final String WARANTY_CARD_AC =  "waranty_card_ac";
    }

    public static class DOC_TYPE {
        public static final String CERTIFICATE_ENERGY = "CE";
        public static final String TECHNICAL_SHEET = "FT";
        public static final String INSTALLATION_MANUAL = "MIS";
        public static final String SERVICE_MANUAL = "MS";
        public static final String USER_MANUAL = "MU";
        public static final String PDB = "PDB";
        public static final String ENERGY_LABEL = "EE";
    }

    /**
     * These keys repeat the DOC_TYPE codes. DataProvider uses them as the type segment of
     * technical document URLs; for example, the MI enum case uses URL_MI, whose value is "MIS".
     */
    public static class MODEL_INFO {
        public static final String MODEL_NAME = "Model";
        public static final String FAMILY = "Family";
        public static final String URL_CE = "CE";
        public static final String URL_FT = "FT";
        public static final String URL_MI = "MIS";
        public static final String URL_MS = "MS";
        public static final String URL_MU = "MU";
        public static final String URL_PDB = "PDB";
        public static final String URL_EL = "EE";
    }

    /**
     * Name of the folder under external storage where DataProvider caches downloaded documents.
     */
    public static final String APP_FILE = "LG_SERVICE";

    public static final int TEMP_CENT_FORMAT = 0;
    public static final int TEMP_FAR_FORMAT = 1;

    /**
     * Numbered independently of OfficeTypes: SAT is 6 here but 2 there, so a stored value must be
     * read against the right group.
     */
    public static class UserTypes {
        public static final int USER = 1;
        public static final int INSTALATOR = 2;
        public static final int DISTRIBUTOR = 3;
        public static final int SHOP = 4;
        public static final int ENGINEERY = 5;
        public static final int SAT = 6;
    }

    public static class OfficeTypes {
        public static final int DISTRIBUIDOR = 1;
        public static final int SAT = 2;
        public static final int INSTALADOR_P = 3;
    }
}
