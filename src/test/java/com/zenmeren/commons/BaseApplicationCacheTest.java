/*
 * Checks that BaseApplicationCache stores strings, numbers, booleans, string lists and byte files,
 * and that a second instance on the same context reads them back. It also checks that a key
 * removed through one instance is gone for all instances, and that loading an absent file fails
 * with IOException.
 */
package com.zenmeren.commons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseApplicationCacheTest {

    @Test
    public void keepsEachKindOfValueAcrossInstancesUntilRemoved() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        BaseApplicationCache cache = new BaseApplicationCache(context);
        // Building a cache makes it the current one.
        assertSame(cache, BaseApplicationCache.getCurrent());
        assertNull(cache.getString("s"));
        assertNull(cache.getLong("l"));
        assertNull(cache.getInt("i"));
        assertNull(cache.getFloat("f"));
        // An absent boolean yields the default passed in, while the other getters yield null for
        // an absent key.
        assertEquals(Boolean.TRUE, cache.getBoolean("b", Boolean.TRUE));
        assertNull(cache.getStringArray("a"));

        cache.saveString("s", "text");
        cache.saveLong("l", 5L);
        cache.saveInt("i", 7);
        cache.saveFloat("f", 1.5f);
        cache.saveBoolean("b", false);
        cache.saveStringArray("a", new java.util.ArrayList<String>(Arrays.asList("x", "y")));
        cache.saveFile("data", new byte[] {1, 2, 3});

        // A new instance reads what the first one wrote, so the values do not live only in the
        // object.
        BaseApplicationCache again = new BaseApplicationCache(context);
        assertEquals("text", again.getString("s"));
        assertEquals(Long.valueOf(5), again.getLong("l"));
        assertEquals(Integer.valueOf(7), again.getInt("i"));
        assertEquals(1.5f, again.getFloat("f"), 0f);
        assertEquals(Boolean.FALSE, again.getBoolean("b", Boolean.TRUE));
        // A list is stored as one string with a comma after each item, so "x" and "y" become
        // "x,y,", and getStringArray splits that back into the list.
        assertEquals("x,y,", again.getString("a"));
        assertEquals(Arrays.asList("x", "y"), again.getStringArray("a"));
        assertArrayEquals(new byte[] {1, 2, 3}, again.loadFile("data"));

        again.removeKey("s");
        // The key removed through the second instance is also gone when read through the first.
        assertNull(cache.getString("s"));
    }

    @Test(expected = IOException.class)
    public void aMissingFileCannotBeLoaded() throws IOException {
        new BaseApplicationCache(RuntimeEnvironment.getApplication()).loadFile("missing");
    }
}
