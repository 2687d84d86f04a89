package com.bridanix.library.base.net.api2;

import java.io.Serializable;

/**
 * This class holds one request, which is handed to the network provider's "httpApi2" action.
 */
public class ApiModel2 implements Serializable {

    public String code;         //请求码
    public String operate;      //操作
    public String params;       //请求参数
    public String type;         //header 中的type
    public int readTimeout;     //读取超时时间
    public int writeTimeout;    //写入超时时间
    public int connectTimeOut;  //连接超时时间

    private ApiModel2() {
    }

    /**
     * params defaults to "" rather than null, so a request with no argument still carries an empty
     * string.
     */
    private ApiModel2(String code, String operate, String type) {
        this.code = code;
        this.operate = operate;
        this.params = "";
        this.type = type;
    }

    private ApiModel2(String code, String operate, String type, String params) {
        this.code = code;
        this.operate = operate;
        this.params = params;
        this.type = type;

    }

    public static ApiModel2 value(String code, String operate, String type) {
        return new ApiModel2(code, operate, type);
    }

    public static ApiModel2 value(String code, String operate, String type, String params) {
        return new ApiModel2(code, operate, type, params);
    }

}
