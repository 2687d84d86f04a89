package com.bridanix.library.base.net.api2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bridanix.library.base.YyInter;
import com.bridanix.library.base.external.BaseExternal;
import com.bridanix.library.base.external.Request;
import com.bridanix.library.base.external.Response;
import com.bridanix.library.base.utils.BaseUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NetCache2 {
    /**
     * This holds the asset fallback JSON once it has been read. It is also passed as the storage
     * default, so a non-empty asset is read at most once per process.
     */
    private static String defaultJson = "";

    /**
     * 缓存json
     * @param url json
     */
    public static void cacheUrl(String url) {
        // The file name "netCache" and the key "cacheUrl" must match the ones getUrl reads.
        Bundle bundle = new Bundle();
        bundle.putString("fileName", "netCache");
        bundle.putString("key", "cacheUrl");
        bundle.putString("value", url);
        BaseExternal.syncObtain(Request.newInstance("com.bridanix.library.yystorage", "saveToSp", bundle));
    }

    /**
     * 获取url
     * @param path 路径
     * @return url
     */
    public static String getUrl(String path) {
        // An empty path skips the cache and returns the manifest meta-data "baseUrl".
        if (TextUtils.isEmpty(path)) {
            return BaseUtils.getMetaData("baseUrl");
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("fileName", "netCache");
            bundle.putString("key", "cacheUrl");
            bundle.putString("defaultValue", defaultJson);
            Response response = BaseExternal.syncObtain(Request.newInstance("com.bridanix.library.yystorage", "getToSp", bundle));
            String url;
            if (response == null || response.data == null) {
                url = defaultJson;
            } else {
                url = (String) response.data;
            }
            // The asset file is used only when storage has nothing, and only non-empty content is
            // kept.
            if (TextUtils.isEmpty(url)) {
                String assetJson = getStringFromAssets(YyInter.application, "yy_base_defult_api.json");
                if (!TextUtils.isEmpty(assetJson)) {
                    defaultJson = assetJson;
                    url = assetJson;
                }
            }
            // The stored value is a JSON map from path to URL. A missing path falls back to the
            // "default" entry. For example, with {"default":"A","/x":"B"}, "/x" gives "B" and "/y"
            // gives "A". If neither key exists, null is returned.
            JSONObject json = JSON.parseObject(url);
            String pathUrl = json.getString(path);
            return TextUtils.isEmpty(pathUrl) ? json.getString("default") : pathUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BaseUtils.getMetaData("baseUrl");
    }
    /**
     * Lines are joined with no separators, which is fine for JSON. On a read error, whatever was
     * read so far is returned, which may be "".
     */
    private static String getStringFromAssets(Context context, String fileName){
        StringBuilder builder = new StringBuilder();
        InputStream in = null;
        BufferedReader reader = null;
        try {
            in = context.getAssets().open(fileName);
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return builder.toString();
    }
}
