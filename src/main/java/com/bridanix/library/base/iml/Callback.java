/*
 * One-value callback, as asyncObtain uses to hand back a Response.
 */
package com.bridanix.library.base.iml;

public interface Callback<T> {
    void callback(T t);
}
