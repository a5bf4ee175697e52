/*
 * Checks that Zipper archives a folder tree and restores it with its subfolders, and that an
 * optional file list limits what is archived. When unzipping, it checks that entries whose names
 * climb out of the target with .. or that are .DS_Store files are skipped, and that a missing
 * archive makes unzip return false. Each test works inside a JUnit temporary folder.
 */
package com.zenmeren.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void write(File file, String text) throws Exception {
        // Creates missing parent folders, so nested paths such as sub/b.txt can be written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }

    private static String read(File file) throws Exception {
        // Uses the platform default charset, like write, so the text round-trips.
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aFolderIsZippedAndUnzippedWithItsSubfolders() throws Exception {
        File source = folder.newFolder("source");
        write(new File(source, "a.txt"), "A");
        write(new File(source, "sub/b.txt"), "B");
        File zip = new File(folder.getRoot(), "all.zip");
        // zipDir and unzip return true on success.
        assertTrue(new Zipper().zipDir(source, zip));
        File out = folder.newFolder("out");
        assertTrue(new Zipper().unzip(zip, out));
        assertEquals("A", read(new File(out, "a.txt")));
        assertEquals("B", read(new File(out, "sub/b.txt")));

        File only = new File(folder.getRoot(), "only.zip");
        // The list limits the archive to those files: after unzipping, the target holds only sub
        // and not a.txt.
        assertTrue(new Zipper().zipDir(source, only, Arrays.asList(new File(source, "sub"))));
        File partial = folder.newFolder("partial");
        new Zipper().unzip(only, partial);
        assertEquals(Arrays.asList("sub"), Arrays.asList(partial.list()));
    }

    @Test
    public void entriesOutsideTheTargetOrFromMacsAreSkipped() throws Exception {
        File zip = new File(folder.getRoot(), "odd.zip");
        // Written directly with ZipOutputStream so that entry names can be arbitrary; each entry's
        // content is its own name.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[] {"../evil.txt", "dir/.DS_Store", "ok.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
            }
        }
        File target = folder.newFolder("target");
        // Skipping entries does not make unzip fail.
        assertTrue(new Zipper().unzip(zip, target));
        assertEquals("ok.txt", read(new File(target, "ok.txt")));
        // The .. entry would have landed in the temporary root, the target's parent.
        assertFalse(new File(folder.getRoot(), "evil.txt").exists());
        assertFalse(new File(target, "dir/.DS_Store").exists());
        // A missing archive gives false rather than an exception.
        assertFalse(new Zipper().unzip(new File(folder.getRoot(), "missing.zip"), target));
    }
}
