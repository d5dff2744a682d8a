/*
 * Stand-in for the TakePhoto library (not served by any registry here): the TakePhoto method a
 * permission check is made for.
 */
package com.jph.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {
    private final Method method;

    public InvokeParam(Method method) {
        this.method = method;
    }

    public Method getMethod() {
        return method;
    }
}
