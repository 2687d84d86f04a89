package com.bridanix.library.base.net.api2;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridanix.library.base.YyInter;
import com.bridanix.library.base.external.BaseExternal;
import com.bridanix.library.base.external.Request;
import com.bridanix.library.base.external.Response;
import com.bridanix.library.base.iml.Callback;
import com.bridanix.library.base.log.YyLog;
import com.bridanix.library.base.net.api.ApiCallback;
import com.bridanix.library.base.net.api.ApiRespons;
import com.bridanix.library.base.utils.BaseUtils;
import com.bridanix.library.base.utils.NetworkUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Api2 {
    /**
     * Calls through this proxy block until the network provider returns, so the response is
     * available as soon as the call returns.
     */
    private static final ApiService syncService = ApiHelper.createSync(ApiService.class);
    /**
     * Calls through this proxy return at once, and the response is delivered later through the
     * dispatcher's callback.
     */
    private static final ApiService asyncService = ApiHelper.createAsync(ApiService.class);
    public interface  UploadFileType{
        String WS = "weishang";
        String UWS = "noweishang";
        String TEMPLATE = "template";
        String WWW = "www";
        String APK = "apk";
        String PLUGIN = "plugin";
        String LOG = "applog";
        String TRAIN = "train";
        String TMP = "tmp";
    }

    /**
     * 异步初始化
     */
    public static void init(final Callback<Boolean> callback) {
        asyncService.init().converter(null, new ApiCallback<String>() {
            @Override
            public void onFail(int errCode, String message) {
                if (callback != null) {
                    callback.callback(false);
                }
            }

            @Override
            public void onSuccess(String response, String url, String extra) {
                // The init response is stored before the common parameters are posted, so the
                // report is sent only after init has succeeded.
                NetCache2.cacheUrl(url);
                postCommonParams();
                if (callback != null) {
                    callback.callback(true);
                }
            }
        });
    }
    /**
     * 发送通用消息
     */
    public static void postCommonParams() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe and
        // must not be shared.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Map<String, Object> map = new HashMap<>();
        map.put("type", 0);
        map.put("brand", Build.BRAND);
        map.put("phoneModel", Build.MODEL);
        map.put("systemVer", Build.VERSION.RELEASE);
        map.put("productId", BaseExternal.getProductId());
        map.put("appVer", BaseUtils.getVersionCode());
        map.put("userId",BaseExternal.getUserInfoCallback().getUserCode());
        map.put("userCode",BaseExternal.getUserInfoCallback().getUserCode());
        map.put("wxVer", BaseUtils.getWechatVersion(YyInter.application));
        JSONArray report = new JSONArray();
        map.put("scriptVer", JSON.toJSONString(BaseExternal.pckAndVersion));
        map.put("createdAt", format.format(System.currentTimeMillis()));
        map.put("networkType", NetworkUtil.getNetworkType(YyInter.application));
        map.put("channelId",BaseExternal.getChannelId());
        map.put("smid", BaseUtils.getAndroidId(YyInter.application));
        // The action endpoint gets a JSON array holding a single object, not a bare object.
        report.add(JSONObject.toJSON(map));
        asyncService.action(report.toJSONString());
    }

    /**
     * 同步上传文件
     * @param filePath 文件路径
     * @param type 文件类型
     * @return 上传后文件路径
     */
    public static ApiRespons syncUploadFile(String filePath, String type) {
        if (TextUtils.isEmpty(filePath)) {
            return ApiRespons.value(-1, "filePath is null");
        }
        // The suffix keeps the dot, and the upload name is the current millis plus that suffix.
        // For example, "a/b.jpg" at millis 1234 gives "1234.jpg". A path with no dot gives "1234".
        int dotIndex = filePath.lastIndexOf(".");
        String suffix = dotIndex >= 0 ? filePath.substring(dotIndex) : "";
        Map<String, Object> par = new HashMap<>();
        long time = System.currentTimeMillis();
        par.put("fileName", time + suffix);
        File file = new File(filePath);
        // File.length() returns 0 for a missing file, so the request is still sent, with size "0".
        long length = file.length();
        par.put("size", "" + length);
        par.put("fileType", type);
        String jsonString = JSON.toJSONString(par);
        // This blocks the calling thread until the upload request completes.
        String response = syncService.upload(jsonString).converter(data -> data);
        if (TextUtils.isEmpty(response)) {
            return ApiRespons.value(-1, "upload response is null");
        }
        JSONObject jsonObject = JSON.parseObject(response);
        // Only type "1" is handled. The server then returns a signed form, and the file is sent
        // with it. Any other type falls through to the "未适配上传文件" result.
        if (TextUtils.equals(jsonObject.getString("type"), "1")) {
            String accessKeyId = jsonObject.getString("accessKeyId");
            String uploadUrl = jsonObject.getString("uploadUrl");
            String signature = jsonObject.getString("signaturecom");
            String encodePolicy = jsonObject.getString("encodePolicy");
            String key = jsonObject.getString("key");
            String imageUrl = jsonObject.getString("imageUrl");
            Map<String, Object> aliParams = new HashMap<>();
            aliParams.put("url", uploadUrl);
            aliParams.put("filePath", filePath);
            aliParams.put("key", key);
            aliParams.put("policy", encodePolicy);
            aliParams.put("accessKeyId", accessKeyId);
            aliParams.put("signature", signature);
            // The network provider's "uploadAli" action sends the file itself, using the signed
            // fields from the first response.
            Response uploadResponse = BaseExternal.syncObtain(Request.newInstance(ApiHelper.NET_PROVIDER, "uploadAli", aliParams));
            if (uploadResponse == null || uploadResponse.data == null) {
                return ApiRespons.value(-1, "上传失败");
            }
            YyLog.e("response data1:" + uploadResponse.data);
            YyLog.e("response data2:" + imageUrl);
            String uploadResult = uploadResponse.data.toString();
            // The first value is the imageUrl from the server, and the second is the provider's
            // upload result.
            return ApiRespons.value(imageUrl, uploadResult, 200);
        }
        return ApiRespons.value(-1, "未适配上传文件");
    }
}
