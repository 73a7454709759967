// Stand-in for the Alipay mPaaS framework (quinox): calls a method by name through reflection; a class or
// method that is not there makes it throw, as callers catch that.
package com.alipay.mobile.quinox.utils;

import java.lang.reflect.Method;

public class ReflectUtil {

    /** A static method without parameters of the named class. */
    public static Object invokeMethod(String className, String methodName) throws Exception {
        return invokeMethod(Class.forName(className), methodName, new Class<?>[0], new Object[0]);
    }

    public static Object invokeMethod(String className, String methodName, Class<?>[] types, Object[] args)
            throws Exception {
        return invokeMethod(Class.forName(className), methodName, types, args);
    }

    /** A method of target (or a static method when target is a Class) without parameters. */
    public static Object invokeMethod(Object target, String methodName) throws Exception {
        return invokeMethod(target, methodName, new Class<?>[0], new Object[0]);
    }

    public static Object invokeMethod(Object target, String methodName, Class<?>[] types, Object[] args)
            throws Exception {
        if (target == null) {
            throw new IllegalArgumentException("target is null");
        }
        Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
        Object receiver = target instanceof Class ? null : target;
        Method method = find(cls, methodName, types);
        method.setAccessible(true);
        return method.invoke(receiver, args);
    }

    private static Method find(Class<?> cls, String name, Class<?>[] types) throws NoSuchMethodException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        return cls.getMethod(name, types);
    }
}
