package com.bridanix.library.base.net.api2;

import com.bridanix.library.base.external.BaseExternal;
import com.bridanix.library.base.external.Request;
import com.bridanix.library.base.iml.Callback2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Proxy;

public class ApiHelper {
    /**
     * Every request is routed through BaseExternal to this provider name.
     */
    public static final String NET_PROVIDER = "com.bridanix.library.network";
    /**
     * 创建同步访问
     *
     * @param service 服务类
     */
    public static <T> T createSync(final Class<T> service) {
        return create(service, (apiModel, result) -> {
            // result.response is filled before the proxy returns the dispatcher.
            result.response = BaseExternal.syncObtain(Request.newInstance(NET_PROVIDER, "httpApi2", apiModel));
        });
    }

    /**
     * 创建异步访问
     *
     * @param service 服务类
     */
    public static <T> T createAsync(final Class<T> service) {
        return create(service, (apiModel, result) -> {
            // The dispatcher is returned before this response arrives. result.callback, where the
            // caller has set one by then, is invoked on arrival.
            BaseExternal.asyncObtain(Request.newInstance(NET_PROVIDER, "httpApi2", apiModel), response -> {
                result.response = response;
                if (result.callback != null) {
                    result.callback.callback();
                }
            });
        });
    }

    private static <T> T create(final Class<T> service, final Callback2<ApiModel2, YyApiDispatcher> callback2) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException(service + " 不是接口");
        }
        // Only interfaces with no super-interfaces are accepted.
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException(service + " 没有方法");
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, (proxy, method, args) -> {
            // A method with no parameters gets null args.
            args = args == null ? new Object[0] : args;
            if (args.length > 1) {
                throw new IllegalArgumentException("参数超过1个");
            }
            if (args.length == 1) {
                if (!(args[0] instanceof String)) {
                    throw new IllegalArgumentException("参数不是String类型");
                }
            }
            // The first YyApi annotation on the method builds the request. Its timeOut is applied
            // to the read, connect and write timeouts alike.
            for (Annotation annotation : method.getAnnotations()) {
                if (annotation instanceof YyApi) {
                    YyApiDispatcher dispatcher = new YyApiDispatcher();
                    //找到方法的注解
                    YyApi yyApi = (YyApi) annotation;
                    int timeOut = yyApi.timeOut();
                    ApiModel2 apiModel = ApiModel2.value(yyApi.code(), yyApi.operate(), yyApi.type());
                    apiModel.readTimeout = timeOut;
                    apiModel.connectTimeOut = timeOut;
                    apiModel.writeTimeout = timeOut;
                    if (args.length == 1) {
                        apiModel.params = (String) args[0];
                    }
                    // Each invocation gets a new dispatcher, so concurrent calls do not share
                    // response state.
                    callback2.callback(apiModel, dispatcher);
                    return dispatcher;
                }
            }
            // Any method reached without a YyApi annotation fails here.
            throw new IllegalArgumentException("未使用注解 YyApi");
        });
    }
}
