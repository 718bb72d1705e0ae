/*
 * Sends form posts asynchronously through one shared xUtils HttpUtils instance, created when the
 * class loads. HttpCallback declares no methods.
 */
package app.util;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpHelper {
    public interface HttpCallback {}
    private static HttpUtils httpUtils;
    static{
        if(httpUtils==null){
            httpUtils=new HttpUtils();
        }
    }
    public static void post(String uploadUrl, RequestParams params,
                HttpCallback httpCallback) {
        // send returns at once, and the outcome arrives later on the RequestCallBack with the
        // response body typed as String.
        httpUtils.send(HttpRequest.HttpMethod.POST,uploadUrl,params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });

    }

}
