/*
 * Writes a small element tree with SimpleXMLSerializer into a StringWriter and compares the exact
 * output, then checks how XMLUtils escapes special characters.
 */
package com.zenmeren.commons.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.zenmeren.commons.utils.XMLUtils;

import java.io.StringWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimpleXMLSerializerTest {

    @Test
    public void nodesAttributesAndValuesAreWritten() {
        StringWriter out = new StringWriter();
        SimpleXMLSerializer xml = new SimpleXMLSerializer(out);
        xml.startDocument("ISO-8859-1");
        xml.startNode("user");
        xml.addAttribute("id", 7);
        xml.createNode("name", "Ana & Co");
        xml.createNode("ratio", 1.25f);
        xml.createNode("ok", true);
        // The cast picks the String overload; a null value produces a self-closing empty element.
        xml.createNode("none", (String) null);
        // Inside CDATA the less-than sign stays unescaped.
        xml.createCDATANode("note", "<b>");
        xml.closeNode();
        xml.endDocument();
        // No whitespace or line breaks are written between elements.
        assertEquals("<?xml version='1.0' encoding='ISO-8859-1' standalone='yes' ?><user id=\"7\"><name>Ana &amp; Co</name>"
                + "<ratio>1.25</ratio><ok>true</ok><none /><note><![CDATA[<b>]]></note></user>", out.toString());
    }

    @Test
    public void specialCharactersBecomeReferences() {
        // Less-than, ampersand, é and the newline become decimal numeric references; the double
        // quote is left as it is.
        assertEquals("a&#60;b &#38; &#233;&#10;\"", XMLUtils.protectSpecialCharacters("a<b & é\n\""));
        String plain = "plain 'text'";
        // Input that needs no change is returned as the same object, and apostrophes are not
        // escaped.
        assertSame(plain, XMLUtils.protectSpecialCharacters(plain));
    }
}
