package com.bridanix.library.base.external;

import com.bridanix.library.base.iml.Callback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The router between modules: each provider registers under its name, and a Request goes to the
 * provider that it names.
 */
public class BaseExternal {
    public interface Provider {
        Response obtain(Request request);
    }

    public interface UserInfoCallback {
        String getUserCode();
    }

    /**
     * 插件包名 -> 版本
     */
    public static Map<String, String> pckAndVersion = new HashMap<>();
    private static final Map<String, Provider> providers = new ConcurrentHashMap<>();
    private static String productId;
    private static String channelId;
    private static UserInfoCallback userInfoCallback;

    public static void register(String name, Provider provider) {
        providers.put(name, provider);
    }

    /**
     * @return the named provider's Response, or null where none is registered
     */
    public static Response syncObtain(Request request) {
        Provider provider = providers.get(request.provider);
        return provider == null ? null : provider.obtain(request);
    }

    /**
     * The same as syncObtain, off the calling thread.
     */
    public static void asyncObtain(Request request, Callback<Response> callback) {
        new Thread(() -> callback.callback(syncObtain(request))).start();
    }

    public static String getProductId() {
        return productId;
    }

    public static void setProductId(String productId) {
        BaseExternal.productId = productId;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static void setChannelId(String channelId) {
        BaseExternal.channelId = channelId;
    }

    public static UserInfoCallback getUserInfoCallback() {
        return userInfoCallback;
    }

    public static void setUserInfoCallback(UserInfoCallback userInfoCallback) {
        BaseExternal.userInfoCallback = userInfoCallback;
    }
}
