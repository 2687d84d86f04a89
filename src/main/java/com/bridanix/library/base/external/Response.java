/*
 * Holds a provider's untyped answer; YyApiDispatcher parses data's toString.
 */
package com.bridanix.library.base.external;

public class Response {
    public Object data;

    public Response(Object data) {
        this.data = data;
    }
}
