/*
 * Wraps reflection lookups and calls so that failures are printed or logged and return null or
 * false. The exception is the class-based setFieldValue, which throws ReflectException instead.
 * The overloads without a flag pass true. For lookups, true means public members only, inherited
 * ones included; for calls, it means setAccessible is skipped. A null from a failed lookup passes
 * through invokeMethod and setFieldValue as null or false.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {

    public static Field getField(Class cls, String fieldName) {
        return getField(cls, fieldName, true);
    }

    public static Method getMethod(Class cls, String methodName, Class... clsArr) {
        return getMethod(cls, methodName, true, clsArr);
    }

    /**
     * Uses Class.forName with the caller's class loader. A missing class is logged and returned as
     * null.
     */
    public static Class loadClass(String str) {
        try {
            return Class.forName(str);
        } catch (ClassNotFoundException e) {
            LogUtil.debug(e.toString());
            return null;
        }
    }

    /**
     * Needs an accessible no-argument constructor. Access and instantiation failures print a stack
     * trace and return null.
     */
    public static Object newInstance(Class cls) {
        if (cls != null) {
            try {
                return cls.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    public static Object invokeMethod(Object obj, Method method, Object... objArr) {
        return invokeMethod(obj, method, true, objArr);
    }

    /**
     * A null receiver returns null, so static methods cannot be called through this. Null is also
     * returned for void methods and for printed failures. When z is false, setAccessible is
     * applied only if the method is not already accessible.
     */
    public static Object invokeMethod(Object obj, Method method, boolean z, Object... objArr) {
        if (!(obj == null || method == null)) {
            try {
                if (!(z || method.isAccessible())) {
                    method.setAccessible(true);
                }
                return method.invoke(obj, objArr);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    public static Field getField(Class cls, String fieldName, boolean isPublic) {
        if (cls == null || TextUtils.isEmpty(fieldName)) {
            return null;
        }
        try {
            return isPublic ? cls.getField(fieldName) : cls.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Method getMethod(Class cls, String methodName, boolean isPublic, Class... clsArr) {
        if (cls == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        try {
            return isPublic ? cls.getMethod(methodName, clsArr) : cls.getDeclaredMethod(methodName, clsArr);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes valueObj on as the object whose field is written and obj2 as the value. A failed
     * lookup and a failed write each throw ReflectException, with different messages.
     */
    public static boolean setFieldValue(Class cls, String fieldName, Object valueObj, boolean isPublic,
            Object obj2) throws ReflectException {
        Field field = getField(cls, fieldName, isPublic);
        if (field == null) {
            throw new ReflectException(HexDecryptUtils.decrypt(new byte[0], 72));
        } else if (setFieldValue(field, valueObj, isPublic, obj2)) {
            return true;
        } else {
            throw new ReflectException(Base64DecryptUtils.decrypt(new byte[0], 6));
        }
    }

    public static boolean setFieldValue(Field field, Object obj, Object obj2) {
        return setFieldValue(field, obj, true, obj2);
    }

    /**
     * obj is the target and obj2 the value. A null target returns false before any write.
     */
    public static boolean setFieldValue(Field field, Object obj, boolean z, Object obj2) {
        if (!(field == null || obj == null)) {
            try {
                if (!(z || field.isAccessible())) {
                    field.setAccessible(true);
                }
                field.set(obj, obj2);
                return true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static class ReflectException extends Exception {
        public ReflectException(String message) {
            super(message);
        }
    }
}
