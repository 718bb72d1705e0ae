package app.util;

import android.os.Environment;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class BaseUtil {
    public static String getSystemProperty(String s) {
        String s1;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            s1 = (String) clazz.getMethod("get", String.class).invoke(null, s);
        } catch (Exception e) {
            e.printStackTrace();
            String tag = "BaseUtil";
            ErrorLogger.logError(tag, getStackTraceString(e));
            return null;
        }
        if (s1 != null) {
            return s1;
        } else {
            return "";
        }
    }

    public static String getStackTraceString(Exception e) {
        StringWriter stringWriter = null;
        PrintWriter printWriter = null;
        try {
            stringWriter = new StringWriter();
            printWriter = new PrintWriter(stringWriter);
            e.printStackTrace(printWriter);
            printWriter.flush();
            stringWriter.flush();
        } finally {
            try {
                if (stringWriter != null) {
                    stringWriter.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                String tag = "BaseUtil";
                ErrorLogger.logError(tag, getStackTraceString(e2));
            }
            if (printWriter != null) printWriter.close();
        }

        return stringWriter.toString();
    }

    public static String getSerialNumber() {
        return getSystemProperty("ro.serialno");
    }
    /**
     * 获取tmp路径
     */
    public static final String getTempDir() {
        String strCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zerolib/temp";
        FileUtil.ensureDir(strCacheDir);
        return strCacheDir;
    }
    /**
     * 时间戳加随机数
     */
    public static String generateLogFileName() {
        int i = (int) (100000 * Math.random());
        if (i < 10000) i += 10000;
        return DateUtil.getFileTimestamp() + i;
    }
}
