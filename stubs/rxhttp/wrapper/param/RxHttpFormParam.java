/*
 * Stand-in for RxHttp's RxHttpFormParam (rxhttp.wrapper.param, not served): a form POST whose answer
 * (JSON) Gson parses on the io scheduler; with the plugins' cache mode it falls back to the cached answer.
 */
package rxhttp.wrapper.param;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;

public class RxHttpFormParam {

    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();

    RxHttpFormParam(String url) {
        this.url = url;
    }

    public RxHttpFormParam add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> new Gson().fromJson(execute(), type)).subscribeOn(Schedulers.io());
    }

    private String execute() throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            body.add(e.getKey(), String.valueOf(e.getValue()));
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        String text;
        try (Response response = RxHttp.client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // A non-2xx status becomes a plain IOException in this stub, unlike RxHttp, which
                // throws its HttpStatusCodeException.
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            text = response.body().string();
        } catch (IOException e) {
            String cached = RxHttpPlugins.readCache(url, params);
            if (cached == null) {
                throw e;
            }
            return cached;
        }
        if (RxHttp.debug) {
            Log.d("RxHttp", url + " " + params + " -> " + text);
        }
        RxHttpPlugins.writeCache(url, params, text);
        return text;
    }
}
