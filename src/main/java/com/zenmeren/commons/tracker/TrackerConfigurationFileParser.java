/*
 * Reads a tracking configuration XML stream in a single pass of a pull parser and fills a
 * TrackerConfiguration. Only start tags are examined, and tag names other than the six listed in
 * the match are skipped. A category tag becomes the current category, and the event tags that
 * follow are attached to it. Any exception along the way discards everything read so far, and the
 * method returns null.
 */
package com.zenmeren.commons.tracker;

import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Lee el fichero de configuración de tracking:
 * <pre>
 * &lt;tracking ga-code="UA-1" frequency="30"&gt;
 *   &lt;category code="menu"&gt;&lt;event code="open" activity="a.b.MainActivity"/&gt;&lt;/category&gt;
 *   &lt;screen code="main" activity="a.b.MainActivity"/&gt;
 *   &lt;social-network name="twitter"/&gt;
 *   &lt;social-action name="share"/&gt;
 * &lt;/tracking&gt;
 * </pre>
 */
public class TrackerConfigurationFileParser {

    /**
     * Any read or format error is printed and gives null.
     */
    public TrackerConfiguration parseConfiguration(InputStream is) {
        TrackerConfiguration configuration = new TrackerConfiguration();
        TrackerCategory category = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            // The encoding is fixed to UTF-8, whatever the stream declares.
            parser.setInput(is, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if (name.equals("tracking")) {
                    configuration.setGaCode(parser.getAttributeValue(null, "ga-code"));
                    String frequency = parser.getAttributeValue(null, "frequency");
                    // A frequency of "30" becomes 30. If the attribute is missing, the frequency
                    // is null. Non-numeric text throws NumberFormatException, which makes the
                    // whole parse return null.
                    configuration.setFrequency(frequency != null ? Integer.valueOf(frequency) : null);
                } else if (name.equals("category")) {
                    // This category stays current until the next category tag, so events are
                    // grouped by the last category opened, not by nesting depth.
                    category = new TrackerCategory(parser.getAttributeValue(null, "code"));
                    configuration.getCategories().add(category);
                } else if (name.equals("event")) {
                    // An event tag with no category tag before it throws on the null category, and
                    // the whole parse then returns null.
                    category.getEvents().add(new TrackerCategoryEvent(category, parser.getAttributeValue(null, "code"),
                            parser.getAttributeValue(null, "activity")));
                } else if (name.equals("screen")) {
                    configuration.getScreens().add(new TrackerScreen(parser.getAttributeValue(null, "code"),
                            parser.getAttributeValue(null, "activity")));
                } else if (name.equals("social-network")) {
                    // A social-network or social-action tag without a name attribute adds null to
                    // the list.
                    configuration.getSocialNetworks().add(parser.getAttributeValue(null, "name"));
                } else if (name.equals("social-action")) {
                    configuration.getSocialActions().add(parser.getAttributeValue(null, "name"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            configuration = null;
        }
        return configuration;
    }
}
