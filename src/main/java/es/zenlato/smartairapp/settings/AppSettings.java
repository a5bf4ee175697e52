/*
 * App-wide settings built on the base settings class with the app's application object and cache.
 * They are reached through one lazily created instance. The getter reads the web service base URL
 * for the current environment.
 */
package es.zenlato.smartairapp.settings;

import com.zenmeren.commons.settings.BaseApplicationSettings;

import es.zenlato.smartairapp.MyApplication;
import es.zenlato.smartairapp.MyApplicationCache;

/**
 * Settings of the app, read from assets/settings/settings.xml and kept in MyApplicationCache under
 * the current environment.
 */
public class AppSettings extends BaseApplicationSettings {

	/**
	 * Key of the property in the settings XML. It must match the name declared there.
	 */
	public static final String COLG_SMART_AIR_WEBSERVICE_BASE_URL = "COLGSmartAirWebserviceBaseURL";

	private static AppSettings _instance;

	private AppSettings() {
		super(MyApplication.getInstance(), MyApplicationCache.getInstance());
	}

	/**
	 * Created on first use, so MyApplication.getInstance() and MyApplicationCache.getInstance()
	 * must be ready by then.
	 */
	public static AppSettings getInstance() {
		if (_instance == null) {
			_instance = new AppSettings();
		}
		return _instance;
	}

	public String getCOLGSmartAirWebserviceBaseURL() {
		return getStringProperty(COLG_SMART_AIR_WEBSERVICE_BASE_URL);
	}
}
