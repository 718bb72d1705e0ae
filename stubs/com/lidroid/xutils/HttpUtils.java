/*
 * Stand-in for xUtils (com.lidroid.xutils, not served): sends a request with its parameters as a multipart
 * form over OkHttp, off the calling thread, and reports the answer (or the failure) on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns nothing, whereas xUtils hands back an HttpHandler that can cancel the request; the
     * body is always read as a String and cast to T.
     */
    @SuppressWarnings("unchecked")
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callBack) {
        Request request = new Request.Builder().url(url).method(method.name(), params.toBody()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String body = response.body().string();
                if (response.isSuccessful()) {
                    mainHandler.post(() -> callBack.onSuccess(new ResponseInfo<>((T) body, code)));
                } else {
                    mainHandler.post(() -> callBack.onFailure(new HttpException(code + " " + body), body));
                }
            }
        });
    }
}
