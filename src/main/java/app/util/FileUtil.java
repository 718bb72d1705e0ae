/*
 * Small file-system helpers used by the logging code: create directories, check existence,
 * URL-encode the last path segment of a name, and write a line at the start of a file.
 */
package app.util;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FileUtil {
    /**
     * 让文件夹存在
     *
     * @return 路径为空时返回null，否则返回文件夹（不存在时尝试创建）
     */
    public static File ensureDir(String strDir) {
        if(TextUtils.isEmpty(strDir))
            return null;
        File ret = new File(strDir);
        if (!ret.exists()) {
            ret.mkdirs();
        }
        return ret;
    }

    /**
     * 处理文件名
     */
    public static String encodeFileName(String strFileName) {
        if (TextUtils.isEmpty(strFileName)) {
            return "";
        }

        // Splits at the last slash. With no slash lastIndexOf gives -1, so the directory part is
        // empty and the whole string is encoded; e.g. "a/b c" becomes "a/" plus "b%20c".
        String strResult = strFileName.substring(strFileName.lastIndexOf("/") + 1, strFileName.length());
        String strDir = strFileName.substring(0, strFileName.lastIndexOf("/") + 1);
        try {

            strResult = URLEncoder.encode(new String(strResult.toString().getBytes("UTF-8")), "UTF-8");
            // URLEncoder turns spaces into plus signs, and this swaps them for %20.
            strResult = strResult.replace("+", "%20");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ErrorLogger.logError("FileUtil", BaseUtil.getStackTraceString(e));
        }
        return strDir + strResult;
    }

    /**
     * 检查文件或者文件夹是否存在
     */
    public static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path))
            return false;
        File file = new File(path);
        return file.exists();
    }

    /**
     * 将一行字符串写入文件（从文件开头写入）
     */
    public static void appendLine(String line, String strFilePath) {
        File ret = new File(strFilePath);
        try {
            if (!ret.exists()) {
                ret.createNewFile();
            }
            String strContent = line + "\n\r";
            // Mode rw opens at offset 0, so the bytes overwrite the start of any existing file
            // instead of being added at the end. getBytes uses the platform default charset.
            try (RandomAccessFile arf = new RandomAccessFile(ret, "rw")) {
                arf.write(strContent.getBytes(), 0, strContent.getBytes().length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ErrorLogger.logError("FileUtil", BaseUtil.getStackTraceString(e));
        }
    }
}
