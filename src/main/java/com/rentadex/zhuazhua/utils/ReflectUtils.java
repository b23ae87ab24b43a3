/*
 * Calls instance or static methods by name through reflection. It looks up the declared method on
 * the class itself first and, if that lookup throws, once on the direct superclass.
 * setAccessible(true) lets private methods be called. Overloads without explicit parameter types
 * derive them from the argument values through getParamTypes, so the declared signature must match
 * exactly those derived types. Exceptions from the lookup or from the called method propagate to
 * the caller.
 */
package com.rentadex.zhuazhua.utils;

import java.lang.reflect.Method;

@SuppressWarnings("unchecked")
public final class ReflectUtils {

    public static Object invokeMethod(Object obj, String methodName, Object[] arg) throws Exception {
        return invokeMethod(obj, methodName, getParamTypes(arg), arg);
    }

    public static Object invokeMethod(Object obj, String methodName) throws Exception {
        // A null argument array gives null parameter types, which getDeclaredMethod treats as an
        // empty list, so a no-argument method is found.
        return invokeMethod(obj, methodName, null);
    }

    public static Object invokeMethod(Object obj, String methodName, Class<?>[] paramTypes, Object[] arg) throws Exception {
        Class<?> clazz = obj.getClass();
        Method method = null;
        try {
            // getDeclaredMethod sees only methods declared on this exact class, whether public or
            // not, and no inherited ones. A method declared two levels up is therefore not found.
            method = clazz.getDeclaredMethod(methodName, paramTypes);
        } catch (Exception e) {
            // fall back to the superclass declaration
            if (method == null && clazz.getSuperclass() != null) {
                // If the superclass lookup also fails, its NoSuchMethodException propagates
                // instead of the first one.
                method = clazz.getSuperclass().getDeclaredMethod(methodName, paramTypes);
            }
            if (method == null) {
                throw e;
            }
        }
        method.setAccessible(true);
        // A null arg array invokes the method with no arguments.
        return method.invoke(obj, arg);
    }

    /**
     * invoke static method
     *
     * @param methodName :method name
     * @param arg        :method param
     */
    public static Object invokeStaticMethod(String className, String methodName, Object[] arg, Class<?>[] paramTypes) throws Exception {
        // Class.forName loads and initialises the named class, so its static initialisers run on
        // first use.
        Class<?> clazz = Class.forName(className);
        Method method = null;
        try {
            method = clazz.getDeclaredMethod(methodName, paramTypes);
        } catch (Exception e) {
            // fall back to the superclass declaration
            if (method == null && clazz.getSuperclass() != null) {
                method = clazz.getSuperclass().getDeclaredMethod(methodName, paramTypes);
            }
            if (method == null) {
                throw e;
            }
        }
        method.setAccessible(true);
        // Method.invoke ignores its first argument for a static method, so passing the Class
        // object here has no effect on the call.
        return method.invoke(clazz, arg);
    }

    public static Object invokeStaticMethod(String className, String methodName, Object[] arg) throws Exception {
        return invokeStaticMethod(className, methodName, arg, getParamTypes(arg));
    }

    public static Object invokeStaticMethod(String className, String methodName) throws Exception {
        return invokeStaticMethod(className, methodName, null);
    }


    /**
     * Builds parameter types from the runtime classes of the arguments. A null argument is assumed
     * to be String. Integer, Boolean and Long are mapped to int, boolean and long, while other
     * wrappers stay boxed. For example {5, "a", null} gives {int, String, String}. A subclass
     * argument yields the subclass type, which won't match a parameter declared as its supertype.
     */
    private static Class<?>[] getParamTypes(Object[] arg) {
        Class<?>[] paramTypes = null;
        if (arg != null) {
            paramTypes = new Class[arg.length];
            int i = 0;
            for (int len = arg.length; i < len; ++i) {
                if (arg[i] != null) {
                    paramTypes[i] = arg[i].getClass();
                } else {
                    paramTypes[i] = String.class;
                }
                if (paramTypes[i] == Integer.class) {
                    paramTypes[i] = Integer.TYPE;
                } else if (paramTypes[i] == Boolean.class) {
                    paramTypes[i] = Boolean.TYPE;
                } else if (paramTypes[i] == Long.class) {
                    paramTypes[i] = Long.TYPE;
                }
            }
        }
        return paramTypes;
    }

}
