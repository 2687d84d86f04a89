/*
 * Stand-in for the network provider "com.bridanix.library.network", another module of the product
 * and not part of this library: httpApi2 and uploadAli, with the HTTP handed to OkHttp.
 */
package com.bridanix.library.network;

import com.bridanix.library.base.external.BaseExternal;
import com.bridanix.library.base.external.Request;
import com.bridanix.library.base.external.Response;
import com.bridanix.library.base.net.api2.ApiModel2;
import com.bridanix.library.base.net.api2.NetCache2;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class NetworkProvider implements BaseExternal.Provider {
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public Response obtain(Request request) {
        try {
            switch (request.action) {
                case "httpApi2":
                    return new Response(httpApi2((ApiModel2) request.params));
                case "uploadAli":
                    return new Response(uploadAli((Map<String, Object>) request.params));
                default:
                    return null;
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * POSTs params to NetCache2.getUrl(operate) resolved against operate, and answers the body.
     */
    private String httpApi2(ApiModel2 model) throws IOException {
        OkHttpClient timed = client.newBuilder()
                .connectTimeout(model.connectTimeOut, TimeUnit.SECONDS)
                .readTimeout(model.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(model.writeTimeout, TimeUnit.SECONDS).build();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(HttpUrl.get(NetCache2.getUrl(model.operate)).resolve(model.operate))
                .header("code", model.code).header("type", model.type)
                .post(RequestBody.create(model.params, MediaType.get("application/json; charset=utf-8"))).build();
        try (okhttp3.Response response = timed.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * POSTs the signed form with the file to url, and answers the stored object's URL.
     */
    private String uploadAli(Map<String, Object> params) throws IOException {
        File file = new File((String) params.get("filePath"));
        String key = (String) params.get("key");
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("policy", (String) params.get("policy"))
                .addFormDataPart("OSSAccessKeyId", (String) params.get("accessKeyId"))
                .addFormDataPart("Signature", (String) params.get("signature"))
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")))
                .build();
        HttpUrl url = HttpUrl.get((String) params.get("url"));
        try (okhttp3.Response response = client.newCall(new okhttp3.Request.Builder().url(url).post(form).build()).execute()) {
            return response.isSuccessful() ? url.resolve(key).toString() : null;
        }
    }
}
