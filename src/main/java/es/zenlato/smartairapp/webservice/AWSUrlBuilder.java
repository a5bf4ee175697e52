/*
 * Builds relative S3 keys for the app's documents, choosing the Spanish or English variant from
 * the language held in locale. Each getter joins Constants paths, "/" separators, a language tag
 * and a .pdf or .html suffix.
 */
package es.zenlato.smartairapp.webservice;

import android.text.TextUtils;
import android.util.Log;

import es.zenlato.smartairapp.common.Constants;

import java.util.Locale;

public class AWSUrlBuilder {

	/**
	 * Read once when the class loads, so a later change of device language is not seen unless this
	 * public field is reassigned.
	 */
	public static String locale = Locale.getDefault().getLanguage();

	public static String LANGUAGE_ES = "ES";
	public static String LANGUAGE_EN = "EN";

	public static String LOCALE_ES = "es";
	public static String LOCALE_EN = "en";

	public static String PDF_FILE_SUFIX = ".pdf";
	public static String HTML_FILE_SUFIX = ".html";

	/**
	 * Only "es" yields "ES"; every other language, such as "fr", falls back to "EN".
	 */
	public static String getLanguagePrefix() {
		if (TextUtils.equals(locale, LOCALE_ES)) {
			return LANGUAGE_ES;
		}
		return LANGUAGE_EN;
	}



	public static String getUrlTermsOfUse() {
		Log.d("URL", Constants.AMAZON_ROOT + "/"  + Constants.LEGAR_TERMS_FILE + "/TermsOfUse_smart_air_app_2015_" + getLanguagePrefix() + HTML_FILE_SUFIX);
		return Constants.AMAZON_ROOT + Constants.LEGAR_TERMS_FILE + "/TermsOfUse_smart_air_app_2015_" + getLanguagePrefix() + HTML_FILE_SUFIX;
	}

	public static String getUrlTermsOfPrivacy() {
		Log.d("URL", Constants.AMAZON_ROOT + "/" + Constants.LEGAR_TERMS_FILE + "/TermsOfPrivacy_smart_air_app_2015_" + getLanguagePrefix()+ HTML_FILE_SUFIX);
		return Constants.AMAZON_ROOT + Constants.LEGAR_TERMS_FILE + "/TermsOfPrivacy_smart_air_app_2015_" + getLanguagePrefix() + HTML_FILE_SUFIX;
	}

	public static String getUrlTechnicaldoc(String section, String family, String modelName) {
		// Section "A", family "B" and model "X1" give "A/B/X1.pdf". Nothing is escaped, so a "/"
		// inside any part adds a path level.
		return section+"/"+family+"/"+modelName + PDF_FILE_SUFIX;
	}
	
	public static String getUrlModelFinder() {
		return Constants.MODEL_FINDER_PATH + "/" + getModelFinderFileName();
	}

    public static String getModelFinderFileName(){
        // With prefix P and a Spanish locale the name is "P.ES.pdf".
        return Constants.MODEL_DISCOVER_FILENAME_PREFIX+"."+getLanguagePrefix()+PDF_FILE_SUFIX;
    }
	
	public static String getUrlErrorFinder() {
		return Constants.ERROR_FINDER_PATH + "/" + getErrorFinderFileName();
	}
	
	
	public static String getUrlErrorDocument(String section, String family, String docName) {
		
		String url = section+"/"+family+"/"+docName + PDF_FILE_SUFIX;
		Log.d("AMAZON", "getUrlErrorDocument: " +url);
		
		return url;
	}

	public static String getUrlFormDocument(String docName) {
		return Constants.FORMS_PATH + "/" +docName + PDF_FILE_SUFIX;
	}

    public static String getErrorFinderFileName(){
        return Constants.ERROR_DISCOVER_FILENAME_PREFIX + "." + getLanguagePrefix()+PDF_FILE_SUFIX;
    }
	

}
