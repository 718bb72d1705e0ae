/*
 * Small file helpers: a byte copy between two paths that reports success as a boolean, folder
 * creation that reports its outcome as a Chinese status message, and timestamp-based name
 * generation used for image file names.
 */
package com.image.edit.mten.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class FileUtils {
    
    /**
     * 从源文件 sourcePath 复制数据到目标文件 newPath
     *
     * @return true or false
     */
    public static boolean copyFile(String sourcePath, String newPath) {
        try {
            File source = new File(sourcePath);
            // Returns false at once when the source is missing, a directory or unreadable; any
            // exception while copying also ends in false.
            if (!source.exists() || !source.isFile() || !source.canRead()) {
                return false;
            }
            try (FileInputStream is = new FileInputStream(sourcePath);    //读入原文件
                 FileOutputStream fos = new FileOutputStream(newPath)) {
                // Copies in 1 KB chunks and writes only the byteRead bytes that each read filled;
                // newPath is created or overwritten.
                byte[] buffer = new byte[1024];
                int byteRead;
                while ((byteRead = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteRead);
                }
                fos.flush();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * 创建文件夹
     *
     * @param path 文件夹路径
     * @return 创建结果描述
     */
    public static String createFolder(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            return !dir.mkdirs() ? "创建文件夹失败" : "创建文件夹成功";
        }
        if (dir.isFile()) {
            return !dir.mkdirs() ? "创建文件夹失败" : "创建文件夹成功";
        }
        return "文件夹已存在，无需创建";
    }
    
    
    /**
     * 根据时间生成名称
     */
    public static String createTimeName() {
        return createNameWithPattern("yyyyMMdd_HHmmss");
    }
    
    /**
     * 根据给定格式生成名称
     */
    public static String createNameWithPattern(String pattern) {
        // A null or empty pattern falls back to a date-only yyyyMMdd.
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyyMMdd";
        }
        Date date = Calendar.getInstance().getTime();
        String time = new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        // nextDouble lies in [0,1), so num spans 10000..99999 and always has five digits; e.g. 0.5
        // gives 45000+10000=55000.
        int num = (int) (new Random().nextDouble() * 90000) + 10000;
        return time + "_" + num;
    }
}
