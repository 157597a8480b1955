// Stand-in for com.zhy.http.okhttp.callback.Callback of okhttputils (zhy), a thin layer over
// okhttp3: turns an okhttp3 Response into the caller's type, then reports the result or the error
// with the request id given to the builder (see com.zhy.http.okhttp.OkHttpUtils).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
