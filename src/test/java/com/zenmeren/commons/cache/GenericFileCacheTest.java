/*
 * Exercises GenericFileCache, which keeps content as files in one folder, each named after a
 * digest of its url. Covers saving from a stream and from a file, checking and removing single
 * entries, and emptying the folder.
 */
package com.zenmeren.commons.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GenericFileCacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void eachUrlIsKeptUnderTheMd5OfItsName() throws Exception {
        // The folder does not exist yet, so the first save has to create it.
        File base = new File(folder.getRoot(), "cache");
        GenericFileCache cache = new GenericFileCache(base);
        String url = "http://example.com/a.png";
        assertTrue(cache.saveFile(new ByteArrayInputStream(new byte[] {7}), url));
        // File names come from the url alone, so even an empty url maps to this fixed name inside
        // the folder.
        assertEquals(new File(base, "d41d8cd98f00b204e9800998ecf8427e"), cache.getFileForUrl(""));
        assertArrayEquals(new byte[] {7}, Files.readAllBytes(cache.getFileForUrl(url).toPath()));
        assertTrue(cache.hasFileWithUrl(url));
        assertFalse(cache.hasFileWithUrl("http://example.com/b.png"));
        // Saving from a file that does not exist reports false.
        assertFalse(cache.saveFile(new File(folder.getRoot(), "missing"), url));
        // Yields 2048 zero bytes and then throws, so the failure happens partway through a save.
        InputStream broken = new SequenceInputStream(new ByteArrayInputStream(new byte[2048]), new InputStream() {
            public int read() throws IOException {
                throw new IOException("read error");
            }
        });
        assertFalse(cache.saveFile(broken, "http://example.com/c.png"));
        // A save that fails midway leaves no entry behind.
        assertFalse(cache.hasFileWithUrl("http://example.com/c.png"));

        // Removing a url that was never saved still reports true.
        assertTrue(cache.removeFileWithUrl("http://example.com/b.png"));
        assertTrue(cache.removeFileWithUrl(url));
        assertFalse(cache.hasFileWithUrl(url));
        cache.saveFile(new ByteArrayInputStream(new byte[] {7}), url);
        assertTrue(cache.removeAllFiles());
        // Clearing deletes the files but keeps the folder.
        assertTrue(base.isDirectory());
        assertEquals(0, base.list().length);
    }
}
