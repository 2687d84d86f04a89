package com.bridanix.library.base.net.api2;

/**
 * Methods here are only usable through ApiHelper proxies. Each must carry YyApi, take at most one
 * String and return YyApiDispatcher.
 */
public interface ApiService {
    /**
     * 初始化接口
     **/
    @YyApi(code = "fizz", operate = "/free/start/cnewurl", type = "",timeOut = 2)
    YyApiDispatcher init();

    /**
     * 上传接口
     **/
    @YyApi(code = "fizz", operate = "/free/upload/filehandle", type = "upload")
    YyApiDispatcher upload(String params);

    /**
     * 上报接口
     **/
    @YyApi(code = "fizz", operate = "/free/start/cnewurl", type = "action")
    YyApiDispatcher action(String params);

    /**
     * 支付接口
     **/
    @YyApi(code = "", operate = "", type = "pay")
    YyApiDispatcher pay(String params);

    /**
     * 插件配置接口
     **/
    @YyApi(code = "wsv3", operate = "api/v1/arr-file/fetch-arr-info", type = "plugin")
    YyApiDispatcher plugin(String params);
    /**
     * 获取无障碍信息接口
     **/
    @YyApi(code = "wsv3", operate = "/api/v1/start-info/assist-images", type = "default")
    YyApiDispatcher accessImage(String params);
}
