/*
 * Static helpers that pass translation lookups to the current BaseApplication, plus a loader that
 * fills a language-to-(resource code-to-text) table from an XML resource. The Format variants turn
 * "%@" placeholders into "%s" so the text can go to String.format. The loader remembers the last
 * resource code and language it saw and files each value under both, so in the XML a value must
 * follow its resource-entry and language-entry.
 */
package com.zenmeren.commons.i18n;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.zenmeren.commons.BaseApplication;

import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

/**
 *
 * Utilidades para la gestión de la nacionalizacion de la aplicación
 *
 */
public class I18nUtils
{
	public static String getTranslatedResource(String resourceName) {
		return BaseApplication.getCurrent().getTranslatedResource(resourceName);
	}

	public static String getTranslatedResource(int resourceCode) {
		return BaseApplication.getCurrent().getTranslatedResource(resourceCode);
	}
	
	public static String getTranslatedResourceForFormat(String resourceName) {
		// For example "Total %@ of %@" becomes "Total %s of %s"; String.replace changes every
		// occurrence, not just the first.
		return BaseApplication.getCurrent().getTranslatedResource(resourceName).replace("%@", "%s");
	}

	public static String getTranslatedResourceForFormat(int resourceCode) {
		return BaseApplication.getCurrent().getTranslatedResource(resourceCode).replace("%@", "%s");
	}

    public static void addTranslations(Context context, int xmlTranslationsResourceID, Hashtable<String,Hashtable<String, String>> languages)
    {
        XmlResourceParser xpp = null;
        try
        {
            xpp = context.getResources().getXml(xmlTranslationsResourceID);

            String resourceCode = null;
            String language = null;

            while(xpp.getEventType()!=XmlPullParser.END_DOCUMENT)
            {
                if (xpp.getEventType()==XmlPullParser.START_TAG)
                {
                    // The code and the language are read from the first attribute by position,
                    // whatever its name, and stay in effect for every later value until replaced.
                    if (xpp.getName().equals("resource-entry"))
                        resourceCode = xpp.getAttributeValue(0);

                    if (xpp.getName().equals("language-entry"))
                    {
                        language = xpp.getAttributeValue(0);

                        // A language seen again keeps its existing table, so values merge; the
                        // same code in the same language is overwritten by the later value.
                        if (!languages.containsKey(language))
                            languages.put(language, new Hashtable<String, String>());
                    }

                    if (xpp.getName().equals("value"))
                    {
                        // Steps onto the element's content; an empty value element gives no TEXT
                        // event, so nothing is stored. The loop's own next() then moves past it.
                        xpp.next();
                        if (xpp.getEventType()==XmlPullParser.TEXT)
                        {
                            String value = xpp.getText();

                            // Before any language-entry, language is null and this Hashtable
                            // lookup throws, which the catch below turns into the end of parsing,
                            // keeping earlier entries.
                            languages.get(language).put(resourceCode, value);
                        }
                    }
                }

                xpp.next();
            }
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (xpp != null)
                xpp.close();
        }
    }

}
