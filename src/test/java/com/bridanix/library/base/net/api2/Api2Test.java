/*
 * Runs Api2, ApiHelper and NetCache2 under Robolectric against a real loopback HTTP Backend, with
 * storage and network providers registered in BaseExternal. Each test reads Backend.kept, the last
 * body posted per type header, to see what was sent. It compares answers that Backend builds from
 * the request itself, so each expected string can be traced from the call. One test stops the
 * Backend; start in the next setUp brings it back, because stop clears server.
 */
package com.bridanix.library.base.net.api2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridanix.library.backend.Backend;
import com.bridanix.library.base.YyInter;
import com.bridanix.library.base.external.BaseExternal;
import com.bridanix.library.base.net.api.ApiCallback;
import com.bridanix.library.base.net.api.ApiRespons;
import com.bridanix.library.network.NetworkProvider;
import com.bridanix.library.yystorage.StorageProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Api2Test {
    interface Misuse {
        YyApiDispatcher noAnnotation();

        @YyApi(code = "c", operate = "/o", type = "t")
        YyApiDispatcher twoParams(String a, String b);

        @YyApi(code = "c", operate = "/o", type = "t")
        YyApiDispatcher notString(Integer a);
    }

    /**
     * Extends another interface, which createSync is expected to refuse.
     */
    interface SubService extends ApiService {
    }

    @Before
    public void setUp() throws Exception {
        YyInter.application = RuntimeEnvironment.getApplication();
        BaseExternal.register("com.bridanix.library.yystorage", new StorageProvider());
        BaseExternal.register(ApiHelper.NET_PROVIDER, new NetworkProvider());
        BaseExternal.setProductId("p1");
        BaseExternal.setChannelId("c1");
        BaseExternal.setUserInfoCallback(() -> "u1");
        BaseExternal.pckAndVersion.put("com.plugin", "3");
        Backend.start();
        // Cleared so each test sees only the bodies its own calls posted; start does nothing while
        // the server is already running.
        Backend.kept.clear();
    }

    private static Boolean init() throws InterruptedException {
        // Capacity one, so a second result would make add throw; poll gives null after ten seconds
        // if init never calls back, failing the assertion instead of hanging.
        BlockingQueue<Boolean> result = new ArrayBlockingQueue<>(1);
        Api2.init(result::add);
        return result.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void initCachesTheBackendsMap() throws Exception {
        assertEquals(true, init());
        // Backend answers an empty type header with {"default": Backend.URL}; once that map is
        // cached, a path without its own entry, as this one, resolves to the default.
        assertEquals(Backend.URL, NetCache2.getUrl("/free/upload/filehandle"));
    }

    @Test
    public void postCommonParamsReportsOneObject() throws Exception {
        Api2.postCommonParams();
        // The report is posted off this thread, so this waits up to 100 × 50 ms = 5 s for a body
        // with type header action.
        for (int i = 0; i < 100 && !Backend.kept.containsKey("action"); i++) {
            Thread.sleep(50);
        }
        JSONArray report = JSON.parseArray(Backend.kept.get("action"));
        assertEquals(1, report.size());
        JSONObject item = report.getJSONObject(0);
        assertEquals("p1", item.getString("productId"));
        assertEquals("c1", item.getString("channelId"));
        assertEquals("u1", item.getString("userCode"));
        // An empty wxVer is expected, as no WeChat package is installed on the Robolectric device.
        assertEquals("", item.getString("wxVer"));
        assertEquals("{\"com.plugin\":\"3\"}", item.getString("scriptVer"));
        assertEquals(android.os.Build.MODEL, item.getString("phoneModel"));
    }

    @Test
    public void syncUploadFileServesTheSameBytes() throws Exception {
        File file = File.createTempFile("upload", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        ApiRespons respons = Api2.syncUploadFile(file.getPath(), Api2.UploadFileType.TMP);
        assertEquals(200, respons.code);
        // Backend's upload answer names the key fileType/fileName under STORE; the multipart post
        // stores the bytes at /oss/<key> and GET serves them back, so this checks the whole round
        // trip.
        assertEquals(respons.data, respons.extra);
        assertArrayEquals(new byte[]{1, 2, 3}, new URL(respons.data).openStream().readAllBytes());
    }

    @Test
    public void proxiesCarryTheCallAndBringTheAnswer() throws Exception {
        // Backend echoes the posted body as data, so the identity converter returns the parameter
        // itself.
        assertEquals("{\"a\":1}", ApiHelper.createSync(ApiService.class).plugin("{\"a\":1}").converter(data -> data));
        BlockingQueue<String> answer = new ArrayBlockingQueue<>(1);
        ApiHelper.createAsync(ApiService.class).accessImage("q").converter(null, new ApiCallback<String>() {
            @Override
            public void onFail(int errCode, String message) {
            }

            @Override
            public void onSuccess(String response, String url, String extra) {
                answer.add(response + " " + url + " " + extra);
            }
        });
        // With a null converter, data passes unchanged; Backend sets url to the request path and
        // extra to the code header, so the expected string reads back accessImage's operate and
        // code. A call to onFail adds nothing, so poll times out and gives null.
        assertEquals("q /api/v1/start-info/assist-images wsv3", answer.poll(10, TimeUnit.SECONDS));
        // The plugin call's body was kept under its type header, plugin.
        assertEquals("{\"a\":1}", Backend.kept.get("plugin"));
    }

    @Test
    public void failsWithoutPathOrBackend() throws Exception {
        // Checked while Backend still runs, so this -1 comes from the empty path, not from a lost
        // connection.
        assertEquals(-1, Api2.syncUploadFile("", Api2.UploadFileType.TMP).code);
        Backend.stop();
        // With no server on port 18080, init reports false and the upload's first request gets no
        // answer.
        assertEquals(false, init());
        assertEquals("upload response is null", Api2.syncUploadFile("a.jpg", Api2.UploadFileType.TMP).message);
    }

    @Test
    public void proxyMisuseIsRejected() {
        // String.class is not an interface and SubService extends another interface; both are
        // refused when the proxy is created.
        assertThrows(IllegalArgumentException.class, () -> ApiHelper.createSync(String.class));
        assertThrows(IllegalArgumentException.class, () -> ApiHelper.createSync(SubService.class));
        // Creating the proxy succeeds; its faults show only when a method is called.
        Misuse misuse = ApiHelper.createSync(Misuse.class);
        assertThrows(IllegalArgumentException.class, misuse::noAnnotation);
        assertThrows(IllegalArgumentException.class, () -> misuse.twoParams("a", "b"));
        assertThrows(IllegalArgumentException.class, () -> misuse.notString(1));
    }
}
