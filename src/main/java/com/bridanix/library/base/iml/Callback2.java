/*
 * Callback that takes two values, of independent types, in one call.
 */
package com.bridanix.library.base.iml;

public interface Callback2<A, B> {
    void callback(A a, B b);
}
