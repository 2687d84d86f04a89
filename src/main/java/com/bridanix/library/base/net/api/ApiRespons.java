/*
 * Plain result of an API call: one factory fills code and message for a failure, the other fills
 * code, data and extra, and each leaves the remaining fields null or zero.
 */
package com.bridanix.library.base.net.api;

public class ApiRespons {
    public int code;
    public String message;
    public String data;     //结果
    public String extra;    //附加结果

    public static ApiRespons value(int code, String message) {
        ApiRespons respons = new ApiRespons();
        respons.code = code;
        respons.message = message;
        return respons;
    }

    public static ApiRespons value(String data, String extra, int code) {
        ApiRespons respons = new ApiRespons();
        respons.code = code;
        respons.data = data;
        respons.extra = extra;
        return respons;
    }
}
