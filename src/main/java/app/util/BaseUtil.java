/*
 * Device and file-name helpers built on reflection, the error logger and the date and file
 * utilities. System properties such as the serial number are read reflectively, the temp directory
 * is created on demand, and log file names combine a timestamp with a random five-digit suffix.
 */
package app.util;

import android.os.Environment;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class BaseUtil {
    public static String getSystemProperty(String key) {
        String value;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            // Calls the static get(String) of the SystemProperties class through reflection. Any
            // failure logs the stack trace and yields null, while a null property value becomes an
            // empty string.
            value = (String) clazz.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logError("BaseUtil", getStackTraceString(e));
            return null;
        }
        if (value != null) {
            return value;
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
                ErrorLogger.logError("BaseUtil", getStackTraceString(e2));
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
        // Math.random gives 0 to 99999, and lifting values below 10000 keeps the suffix at five
        // digits, e.g. 4321 becomes 14321.
        if (i < 10000) i += 10000;
        return DateUtil.getFileTimestamp() + i;
    }
}
