/*
 * Checks how NetCache2.getUrl picks a base URL: the cached map's entry for the path, then its
 * default, then fixed loopback addresses when nothing usable is cached.
 */
package com.bridanix.library.base.net.api2;

import static org.junit.Assert.assertEquals;

import com.bridanix.library.base.YyInter;
import com.bridanix.library.base.external.BaseExternal;
import com.bridanix.library.yystorage.StorageProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetCache2Test {
    @Before
    public void setUp() {
        YyInter.application = RuntimeEnvironment.getApplication();
        BaseExternal.register("com.bridanix.library.yystorage", new StorageProvider());
    }

    @Test
    public void cachedMapGivesPathOrDefault() {
        // The map is cached as a JSON string whose keys are paths, plus "default" for every other
        // path.
        NetCache2.cacheUrl("{\"default\":\"http://a/\",\"/x\":\"http://b/\"}");
        assertEquals("http://b/", NetCache2.getUrl("/x"));
        assertEquals("http://a/", NetCache2.getUrl("/y"));
    }

    @Test
    public void fallBacks() {
        // Relies on Robolectric giving each test a fresh application, so the map cached in the
        // other test is not seen here; an empty path gets the base address, not the default one.
        assertEquals("http://127.0.0.1:18080/default/", NetCache2.getUrl("/x"));
        assertEquals("http://127.0.0.1:18080/base/", NetCache2.getUrl(""));
        // An unparseable map is expected to leave /x on the base address, not on the default one
        // it got before.
        NetCache2.cacheUrl("not json");
        assertEquals("http://127.0.0.1:18080/base/", NetCache2.getUrl("/x"));
    }
}
