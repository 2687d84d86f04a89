/*
 * Stand-in for the storage provider "com.bridanix.library.yystorage", another module of the
 * product and not part of this library: saveToSp and getToSp on the SharedPreferences named
 * fileName.
 */
package com.bridanix.library.yystorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.bridanix.library.base.YyInter;
import com.bridanix.library.base.external.BaseExternal;
import com.bridanix.library.base.external.Request;
import com.bridanix.library.base.external.Response;

public class StorageProvider implements BaseExternal.Provider {
    @Override
    public Response obtain(Request request) {
        Bundle bundle = (Bundle) request.params;
        SharedPreferences sp = YyInter.application.getSharedPreferences(bundle.getString("fileName"), Context.MODE_PRIVATE);
        switch (request.action) {
            case "saveToSp":
                sp.edit().putString(bundle.getString("key"), bundle.getString("value")).commit();
                return new Response(true);
            case "getToSp":
                return new Response(sp.getString(bundle.getString("key"), bundle.getString("defaultValue")));
            default:
                return null;
        }
    }
}
