/*
 * Formats the current time as text, either dotted with a space for log lines or as a compact
 * fourteen-digit stamp for file names.
 */
package app.util;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    /***
     * 获得当前的时间
     */
    public static CharSequence getCurrentDateTime() {
        return DateFormat.format("yyyy.MM.dd HH:mm:ss", new Date().getTime());
    }

    public static String getFileTimestamp() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String ret = "";
        try {
            Date curDate = new Date();
            ret = formatter.format(curDate);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logError("DateUtil", BaseUtil.getStackTraceString(e));
        }
        // Stays empty if formatting throws, so callers get an empty prefix rather than null.
        return ret;
    }
}
