package com.bridanix.library.base.net.api2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})

@Retention(RetentionPolicy.RUNTIME)

public @interface YyApi {
    String code();

    String operate();

    String type();

    // The same value is used for the read, write and connect timeouts.
    int timeOut() default 5;
}
