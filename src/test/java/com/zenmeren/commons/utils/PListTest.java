/*
 * Encodes a map into a DOM document with PListEncoder, serializes it to XML bytes with a JAXP
 * identity transformer, and decodes the bytes back with PListSAXDecoder. It also decodes
 * handwritten XML to check whitespace, escaping, long integers and a malformed value. It runs as
 * plain JUnit with no Android runtime.
 */
package com.zenmeren.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.Test;

public class PListTest {

    @Test
    public void aMapSurvivesEncodingAndDecoding() throws Exception {
        LinkedHashMap<String, Object> nested = new LinkedHashMap<String, Object>();
        nested.put("x", 1);
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("name", "Ana");
        // Map.equals compares values with their own equals, so this passes only if the decoder
        // returns an Integer for 30, not a Long.
        map.put("age", 30);
        map.put("ratio", 1.5);
        map.put("ok", true);
        map.put("no", false);
        map.put("tags", Arrays.asList("a", "b"));
        // A nested dict must come back as a map that equals this one.
        map.put("nested", nested);
        // The value is a whole number of seconds (it ends in 000), so the plist date form only
        // needs to keep seconds for the round trip to compare equal.
        map.put("when", new Date(1420070400000L));
        map.put("skipped", null);

        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        TransformerFactory.newInstance().newTransformer().transform(
                new DOMSource(new PListEncoder().encodePlistAsDocument(map)), new StreamResult(xml));
        map.remove("skipped");
        assertEquals(map, new PListSAXDecoder().decodePListAsLinkedHashMap(new ByteArrayInputStream(xml.toByteArray())));
    }

    @Test
    public void stringsKeepTheirSpacesAndLargeIntegersTheirValue() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("s", " a & b ");
        // This value does not fit in an int, so the decoder must return a Long for it to equal the
        // expected map.
        map.put("t", 1450000000000L);
        // The indentation between elements must be dropped, while the spaces inside the string
        // element are kept and &amp; becomes a plain ampersand.
        assertEquals(map, new PListSAXDecoder().decodePListAsLinkedHashMap(new ByteArrayInputStream((
                "<plist>\n <dict>\n  <key>s</key>\n  <string> a &amp; b </string>\n"
                + "  <key>t</key>\n  <integer>1450000000000</integer>\n </dict>\n</plist>").getBytes())));
    }

    @Test
    public void aBrokenPlistGivesNull() {
        // The text x is no integer, and the decoder returns null for the whole document instead of
        // throwing or skipping the entry.
        assertNull(new PListSAXDecoder().decodePListAsLinkedHashMap(new ByteArrayInputStream(
                "<plist><dict><key>n</key><integer>x</integer></dict></plist>".getBytes())));
    }
}
