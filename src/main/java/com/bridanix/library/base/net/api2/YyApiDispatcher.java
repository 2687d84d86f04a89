package com.bridanix.library.base.net.api2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bridanix.library.base.external.Response;
import com.bridanix.library.base.net.api.ApiCallback;

/**
 * Holds the network provider's answer to one ApiHelper call. The answer is a JSON object: code 200
 * is success, and then data goes through the converter and url and extra go to onSuccess.
 */
public class YyApiDispatcher {
    public interface Callback {
        void callback();
    }

    public interface Converter<T> {
        T convert(String data);
    }

    public Response response;
    public Callback callback;

    /**
     * 同步转换
     *
     * @return the converted data, or null where there is no success answer or no data
     */
    public <T> T converter(Converter<T> converter) {
        JSONObject json = answer();
        if (json == null || json.getIntValue("code") != 200 || json.getString("data") == null) {
            return null;
        }
        return convert(converter, json.getString("data"));
    }

    /**
     * 异步转换, the answer goes to apiCallback when it arrives
     */
    public <T> void converter(Converter<T> converter, ApiCallback<T> apiCallback) {
        callback = () -> {
            JSONObject json = answer();
            if (json == null) {
                apiCallback.onFail(-1, "no response");
            } else if (json.getIntValue("code") != 200) {
                apiCallback.onFail(json.getIntValue("code"), json.getString("msg"));
            } else if (json.getString("data") == null) {
                apiCallback.onFail(-1, "no data");
            } else {
                apiCallback.onSuccess(convert(converter, json.getString("data")), json.getString("url"), json.getString("extra"));
            }
        };
    }

    private JSONObject answer() {
        try {
            return response == null || response.data == null ? null : JSON.parseObject(response.data.toString());
        } catch (Exception e) {
            return null;
        }
    }

    private static <T> T convert(Converter<T> converter, String data) {
        return converter == null ? (T) data : converter.convert(data);
    }
}
