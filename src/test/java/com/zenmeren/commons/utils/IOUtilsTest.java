/*
 * Checks three parts of IOUtils against the local server that StubServer starts once for the
 * class. It checks that a fetch returns the body of an OK answer and null otherwise, and that
 * fetches take their HTTP client from the builder registered with HttpClientBuilderManager. It
 * also checks that a limited stream copy stops at whole reads.
 */
package com.zenmeren.commons.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class IOUtilsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before every test of the class; each getByteArray call below depends on this
        // server answering on localhost.
        StubServer.start();
    }

    @Test
    public void theBodyOfAnOkAnswerIsFetchedAndAnyOtherGivesNull() throws Exception {
        // The expected bytes are read straight from master-data.json under StubServer.DATA, so the
        // fetched body must match that file byte for byte.
        assertArrayEquals(Files.readAllBytes(StubServer.DATA.resolve("master-data.json")),
                IOUtils.getByteArray("http://localhost/webservice.php/master-data/"));
        // A path that gets no OK answer makes getByteArray return null instead of throwing.
        assertNull(IOUtils.getByteArray("http://localhost/webservice.php/nothing/"));
    }

    @Test
    public void theClientsComeFromTheBuilderSet() throws Exception {
        // Records, in call order, which builder method ran; it is final so the anonymous subclass
        // can capture it.
        final List<String> built = new ArrayList<String>();
        // Each override only logs its kind and then delegates to DefaultHttpClientBuilder, so real
        // clients are still built.
        HttpClientBuilderManager.getInstance().setDefaultHttpClientBuilder(new DefaultHttpClientBuilder() {
            @Override
            public HttpClient buildHttpClient() {
                built.add("plain");
                return super.buildHttpClient();
            }

            @Override
            public HttpClient buildHttpClientThreadSafe() {
                built.add("thread-safe");
                return super.buildHttpClientThreadSafe();
            }
        });
        try {
            IOUtils.getByteArray("http://localhost/webservice.php/master-data-version/");
            HttpClientBuilderManager.buildHttpClientThreadSafe();
            // One plain entry followed by one thread-safe entry shows that getByteArray asked for
            // exactly one plain client and that the static manager call reached the registered
            // builder's thread-safe method.
            assertEquals("[plain, thread-safe]", built.toString());
        } finally {
            // Inside finally, so a failed assertion still puts back a plain default builder and
            // later tests do not log into this list.
            HttpClientBuilderManager.getInstance().setDefaultHttpClientBuilder(new DefaultHttpClientBuilder());
        }
    }

    @Test
    public void aLimitedCopyStopsAfterTheReadThatReachesTheLimit() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        IOUtils.copyStream(new ByteArrayInputStream(new byte[5000]), out, 1500);
        // 2048 rather than 1500 shows that the limit is checked only after each whole read: the
        // read that crosses the limit is written in full, and copying stops well before the 5000
        // bytes run out.
        assertEquals(2048, out.size());
    }
}
