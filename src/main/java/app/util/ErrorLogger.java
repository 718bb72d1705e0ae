/*
 * Errors always go to the Android log, and are also queued with the collector only while enabled
 * is true.
 */
package app.util;

import android.util.Log;

/**
 * 提供错误相关的日志
 */

public class ErrorLogger {
    private static boolean enabled = false;

    /**
     * 记录错误
     */
    public static void logError(String tag, String msg){
        Log.e(tag,msg);
        if(!enabled)return;
        LogCollector.getInstance().log(tag+"-"+DateUtil.getCurrentDateTime()+"-e-"+msg);
    }
}
