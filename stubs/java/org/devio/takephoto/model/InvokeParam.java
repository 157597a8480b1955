// Stand-in for org.devio.takephoto.model.InvokeParam (TakePhoto library): one TakePhoto call held
// back by TakePhotoInvocationHandler (the TakePhoto it goes to, the method and its arguments), so
// PermissionManager can make it once permissions are granted.
package org.devio.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {
    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
