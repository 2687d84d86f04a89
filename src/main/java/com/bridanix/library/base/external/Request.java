/*
 * Carries one call through BaseExternal: provider picks the registered Provider, while action and
 * an untyped params object go to it unread.
 */
package com.bridanix.library.base.external;

public class Request {
    public String provider;
    public String action;
    public Object params;

    public static Request newInstance(String provider, String action, Object params) {
        Request request = new Request();
        request.provider = provider;
        request.action = action;
        request.params = params;
        return request;
    }
}
