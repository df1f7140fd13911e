// Stand-in for the login SDK's reflection helper.
package com.ali.user.mobile.utils;

import java.lang.reflect.Method;

public class ReflectionUtil {
    public static Object invokeMethod(Object target, Method method, Object... args) throws Exception {
        method.setAccessible(true);
        return method.invoke(target, args);
    }
}
