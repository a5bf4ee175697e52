package com.zenmeren.commons;

import android.support.multidex.MultiDexApplication;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Aplicación base: da acceso a la instancia en curso y a las traducciones por idioma que
 * I18nUtils.addTranslations carga en getTranslations().
 */
public class BaseApplication extends MultiDexApplication {

	private static BaseApplication currentApplication;

	/** idioma -> (código de recurso -> texto) */
	private Hashtable<String, Hashtable<String, String>> translations = new Hashtable<String, Hashtable<String, String>>();

	@Override
	public void onCreate() {
		super.onCreate();
		currentApplication = this;
	}

	public static BaseApplication getCurrent() {
		return currentApplication;
	}

	public Hashtable<String, Hashtable<String, String>> getTranslations() {
		return translations;
	}

	/**
	 * Traducción al idioma del dispositivo; sin ella, el propio texto.
	 */
	public String getTranslatedResource(String resourceName) {
		Hashtable<String, String> language = translations.get(Locale.getDefault().getLanguage());
		String translated = language != null ? language.get(resourceName) : null;
		return translated != null ? translated : resourceName;
	}

	/**
	 * Busca por el nombre del recurso; sin traducción, su texto.
	 */
	public String getTranslatedResource(int resourceCode) {
		Hashtable<String, String> language = translations.get(Locale.getDefault().getLanguage());
		String translated = language != null ? language.get(getResources().getResourceEntryName(resourceCode)) : null;
		return translated != null ? translated : getString(resourceCode);
	}
}
