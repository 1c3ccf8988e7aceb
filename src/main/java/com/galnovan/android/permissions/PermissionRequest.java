package com.galnovan.android.permissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method that asks for the permissions of a request code.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionRequest {
    /**
     * RUNTIME retention is what lets runMarkedMethod find this by reflection; the marked method
     * must take no parameters.
     */
    int requestCode();
}
