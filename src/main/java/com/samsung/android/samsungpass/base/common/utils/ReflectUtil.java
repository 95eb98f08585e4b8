/*
 * Wraps Java reflection lookups and calls so that a failure is logged and turned into a null
 * result instead of an exception. Every lookup accepts a null Class and returns null for it, and
 * invoke returns null for a null Method. A chain of classForName, then getMethod, then invoke
 * therefore needs no checks in between; only the final result needs testing.
 */
package com.samsung.android.samsungpass.base.common.utils;

import com.samsung.android.samsungpass.base.common.logging.CommonLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {
    private static final String TAG = ReflectUtil.class.getSimpleName();

    public static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            CommonLog.e(TAG, "Cannot load class: " + className + " : " + e.getMessage());
            return null;
        }
    }

    public static Constructor getConstructor(Class clazz, Class... parameterType) {
        if (clazz == null) {
            return null;
        }

        try {
            return clazz.getConstructor(parameterType);
        } catch (NoSuchMethodException e) {
            CommonLog.e(TAG, "Cannot load constructor : " + e.getMessage());
            return null;
        }
    }

    public static Field getField(Class clazz, String fieldName) {
        if (clazz == null) {
            return null;
        }

        try {
            // Only public fields are found, including inherited ones.
            return clazz.getField(fieldName);
        } catch (NoSuchFieldException | SecurityException e) {
            CommonLog.e(TAG, "Cannot load field: " + e.getMessage());
            return null;
        }
    }

    public static Method getMethod(Class clazz, String methodName, Class... parameterType) {
        if (clazz == null) {
            return null;
        }

        try {
            return clazz.getMethod(methodName, parameterType);
        } catch (NoSuchMethodException e) {
            CommonLog.e(TAG, "Cannot load method: " + e.getMessage());
            return null;
        }
    }

    public static Object invoke(Method method, Object instance, Object... args) {
        if (method == null) {
            return null;
        }

        try {
            // A null result is ambiguous: a void method, a method that returns null and a failed
            // call all give null. Pass null as the instance for a static method.
            return method.invoke(instance, args);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            CommonLog.e(TAG, "Cannot invoke method: " + e.getMessage());
            return null;
        }
    }
}
