/*
 * Checks how BaseService tracks versions and caches bytes per service name, through a
 * BaseApplicationCache rebuilt over the Robolectric application before each test. Fresh
 * BaseService instances with the same name read what an earlier one saved, so the state lives in
 * the cache, not in the object.
 */
package com.zenmeren.commons.webservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenmeren.commons.BaseApplication;
import com.zenmeren.commons.BaseApplicationCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseServiceTest {

    @Before
    public void createCache() {
        // The instance is not kept, so only the constructor's side effects matter for BaseService.
        new BaseApplicationCache(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aNewVersionIsOneThatDiffersFromTheCachedOne() {
        BaseService service = new BaseService("LIST");
        // With nothing cached, a new version is reported even before one is set.
        assertTrue(service.thereIsNewVersion());
        service.setNewVersion("2");
        service.saveNewVersionToCache();
        assertEquals("2", new BaseService("LIST").getLastVersion());
        assertFalse(service.thereIsNewVersion());
        service.setNewVersion(null);
        // A null new version counts as no new version while a version is cached.
        assertFalse(service.thereIsNewVersion());
        service.setNewVersion("3");
        assertTrue(service.thereIsNewVersion());
        service.saveNewVersionToCache();
        service.clearLastVersion();
        // Once the cached version is cleared, a new version is reported again.
        assertTrue(service.thereIsNewVersion());
        assertNull(new BaseService("OTHER").getLastVersion());
    }

    @Test
    public void theLastResponseHoldsOnlyForItsVersionAndDataIsCachedPerService() {
        BaseService service = new BaseService("LIST");
        service.setNewVersion("3");
        service.setLastResponse(new BaseServiceResponse() { });
        assertTrue(service.hasCachedResponse());
        service.setNewVersion("4");
        // The cached response holds only while the new version equals the one set when it was
        // stored: here 3, not 4.
        assertFalse(service.hasCachedResponse());

        assertNull(service.getInfoFromCache());
        service.saveInfoToCache(new byte[] {4, 2});
        // Data saved under LIST is read back by a new LIST instance, but not by OTHER.
        assertArrayEquals(new byte[] {4, 2}, new BaseService("LIST").getInfoFromCache());
        assertNull(new BaseService("OTHER").getInfoFromCache());
    }
}
