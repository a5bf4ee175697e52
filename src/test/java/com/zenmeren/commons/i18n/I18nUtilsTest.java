/*
 * Checks I18nUtils and LocalizedMenuInflater against a small translation table. Before each test,
 * the table is loaded through a context whose resources serve it as XML, and the default locale is
 * set to Spanish. Texts are looked up by code or by string id, and the locale is restored after
 * each test.
 */
package com.zenmeren.commons.i18n;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import com.zenmeren.commons.BaseApplication;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.xmlpull.v1.XmlPullParser;

import es.zenlato.smartairapp.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class I18nUtilsTest {

    /**
     * Each resource-entry holds one value per language. "Info" has Spanish and English values, the
     * other two codes have only Spanish, and "greeting" uses the "%@" placeholder.
     */
    private static final String TRANSLATIONS = "<translations>"
            + "<resource-entry code=\"Info\"><language-entry lang=\"es\"><value>Información</value></language-entry>"
            + "<language-entry lang=\"en\"><value>About</value></language-entry></resource-entry>"
            + "<resource-entry code=\"app_name\"><language-entry lang=\"es\"><value>Servicio</value></language-entry></resource-entry>"
            + "<resource-entry code=\"greeting\"><language-entry lang=\"es\"><value>Hola %@</value></language-entry></resource-entry>"
            + "</translations>";

    /**
     * Captured when the test object is built, which happens before loadTranslations changes the
     * locale.
     */
    private final Locale before = Locale.getDefault();

    /** The application's resources, but getXml(any id) reads TRANSLATIONS, as a compiled XML resource would. */
    private static Context withTranslations(final Context base) {
        // Builds new Resources on the same assets, metrics and configuration, so getXml is the
        // only thing that differs from the application's own resources.
        return new ContextWrapper(base) {
            @Override
            public Resources getResources() {
                Resources resources = base.getResources();
                return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                    @Override
                    public XmlResourceParser getXml(int id) {
                        try {
                            final XmlPullParser parser = Xml.newPullParser();
                            parser.setInput(new StringReader(TRANSLATIONS));
                            // The parser is wrapped in a proxy so it can be passed as an
                            // XmlResourceParser. close is answered with null because the pull
                            // parser has no such method to call.
                            return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(),
                                    new Class<?>[] {XmlResourceParser.class}, (proxy, method, args) -> method.getName().equals("close") ? null : method.invoke(parser, args));
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                };
            }
        };
    }

    @Before
    public void loadTranslations() {
        BaseApplication application = BaseApplication.getCurrent();
        // The id 1 is arbitrary, since the wrapped resources return the same table for any id.
        I18nUtils.addTranslations(withTranslations(application), 1, application.getTranslations());
        Locale.setDefault(new Locale("es"));
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    @Test
    public void textsComeInTheDeviceLanguageOrAsTheyAre() {
        assertEquals("Información", I18nUtils.getTranslatedResource("Info"));
        assertEquals("Servicio", I18nUtils.getTranslatedResource(R.string.app_name));
        // For codes used as formats, "%@" is turned into "%s" so the text works with
        // String.format.
        assertEquals("Hola %s", I18nUtils.getTranslatedResourceForFormat("greeting"));
        // A code with no entry comes back unchanged.
        assertEquals("Settings", I18nUtils.getTranslatedResource("Settings"));
        // An id with no entry in the table is expected to give "Cancel".
        assertEquals("Cancel", I18nUtils.getTranslatedResource(R.string.cancel));
        // The table has no French values, so the code itself is returned.
        Locale.setDefault(Locale.FRENCH);
        assertEquals("Info", I18nUtils.getTranslatedResource("Info"));
    }

    @Test
    public void theMenuKeepsTheGivenItemsTranslated() {
        RoboMenu menu = new RoboMenu(BaseApplication.getCurrent());
        // Only the listed item is expected to stay in the menu, and its title comes from the
        // table.
        new LocalizedMenuInflater(BaseApplication.getCurrent()).inflate(R.menu.main_menu, menu, new int[] {R.id.action_info});
        assertEquals(1, menu.size());
        assertEquals("Información", menu.getItem(0).getTitle());
    }
}
