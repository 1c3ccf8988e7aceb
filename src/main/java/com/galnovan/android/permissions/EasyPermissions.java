/*
 * Checks whether permissions are held using ContextCompat, and asks for them through the support
 * Fragment or the Activity. Later it splits the system's answer into granted and denied lists. The
 * host must pass its own onRequestPermissionsResult arguments to onRequestPermissionsResult here,
 * along with every object that should hear the outcome. Without that call no callback and no
 * marked method runs. Only a fully granted answer re-runs the methods marked with the matching
 * request code.
 */
package com.galnovan.android.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: whether they are held, asking for them from an activity or fragment, and
 * handing the answer to the callbacks as the granted and the denied ones. When all are granted, the
 * receiver's method marked {@link PermissionRequest} with that request code runs again.
 */
public class EasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * Returns true only if every permission is granted. An empty list yields true.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the system for the permissions; the answer comes to the host's
     * onRequestPermissionsResult, which hands it to onRequestPermissionsResult here.
     */
    public static void requestPermissions(Object host, String rationale, int requestCode, String... perms) {
        // Any host that is not a support Fragment is cast to Activity, so any other type throws
        // ClassCastException.
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // grantResults must be at least as long as permissions, since both are read by the same
        // index. An empty answer leaves both lists empty, and nothing is called.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Receivers that do not implement PermissionCallbacks get no callbacks but can still have
        // their marked method run.
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
                if (!granted.isEmpty()) {
                    callbacks.onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    callbacks.onPermissionsDenied(requestCode, denied);
                }
            }
            // Runs only when at least one permission came back granted and none was denied. For
            // example, two of two granted runs it, while one denied out of two skips it.
            if (!granted.isEmpty() && denied.isEmpty()) {
                runMarkedMethod(receiver, requestCode);
            }
        }
    }

    private static void runMarkedMethod(Object receiver, int requestCode) {
        // Walks from the receiver's class up through its superclasses, so marked methods declared
        // in a base class also run. Every matching method found runs, not just the first.
        for (Class<?> type = receiver.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                PermissionRequest request = method.getAnnotation(PermissionRequest.class);
                if (request != null && request.requestCode() == requestCode) {
                    try {
                        method.setAccessible(true);
                        // The method is invoked with no arguments, so marked methods must take
                        // none. setAccessible lets private ones run. Failures inside the method
                        // are rethrown wrapped in RuntimeException.
                        method.invoke(receiver);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
