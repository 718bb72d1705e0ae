package com.image.edit.mten.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;

import com.image.edit.mten.App;

import e.j.a.a;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    
    private static final String TAG = "e";

    // 静态模糊图片
    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap);
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        Allocation output2 = Allocation.createFromBitmap(rs, output);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blur.setRadius(25f);
        blur.setInput(input);
        blur.forEach(output2);
        output2.copyTo(output);

        return output;
    }
    
    public static Bitmap overlayBitmap(Bitmap target, Bitmap originalBitmap) {
        if (null == target) {
            return null;
        }
        if (originalBitmap == null) {
            return target;
        }
        int w = target.getWidth();
        int h = target.getHeight();
        int mainWidth = originalBitmap.getWidth();
        int mainHeight = originalBitmap.getHeight();
        Matrix matrix = new Matrix();
        float sx = (float) w / mainWidth;
        float sy = (float) h / mainHeight;
        matrix.postScale(sx, sy);
        originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(target, 0, 0, null);
        canvas.drawBitmap(originalBitmap, 0, 0, null);
        canvas.save();
        canvas.restore();
        return result;
    }
    
    
    /**
     * 压缩图片（按给定比例等比缩放）
     */
    public static String compressScaledImage(String path, float scale, Bitmap.CompressFormat format, int quality, String compressPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Matrix matrix = new Matrix();
        // 按照片的 EXIF 方向信息旋转
        int degree = readExifRotation(path);
        matrix.postRotate(degree);
        matrix.postScale(scale, scale);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(format, quality, baos);
        
        try {
            File file = new File(compressPath);
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return compressPath;
    }
    
    /**
     * 把某张图片缩放到指定尺寸后保存到指定路径
     */
    public static void saveScaledImage(String path, float sw, float sh, Bitmap.CompressFormat format, String savePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Matrix matrix = new Matrix();
        // 按照片的 EXIF 方向信息旋转
        int degree = readExifRotation(path);
        matrix.postRotate(degree);
        float scaleWidth = sw / bitmap.getWidth();
        float scaleHeight = sh / bitmap.getHeight();
        matrix.postScale(scaleWidth, scaleHeight);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(format, 90, baos);
        
        try {
            File file = new File(savePath);
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * 生成图片名
     */
    public static String generateImageName() {
        return "IMG_" + FileUtils.createTimeName() + ".jpg";
    }
    
    /**
     * 绘制View图片
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
    
    /**
     * 日志输出
     */
    private static void log(String... content) {
        StringBuilder sb = new StringBuilder();
        if (content != null && content.length > 0) {
            for (String str : content) {
                sb.append(str);
            }
        }
        Log.d(TAG, sb.toString());
    }
    
    /**
     * 读取照片中的方向信息，返回需要旋转的角度
     */
    public static int readExifRotation(String filePath) {
        int degree = 0;
        try {
            a exif = new a(filePath);
            int orientation = exif.e("Orientation", 1);
            // EXIF 方向值：6 为 90°，3 为 180°，8 为 270°
            switch (orientation) {
                case 6:
                    degree = 90;
                    break;
                case 3:
                    degree = 180;
                    break;
                case 8:
                    degree = 270;
                    break;
                default:
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
    
    /**
     * 旋转图片
     */
    public static Bitmap rotateBitmap(Bitmap b, int rotateDegree) {
        if (null == b) {
            return null;
        }
        int w = b.getWidth();
        int h = b.getHeight();
        Matrix m = new Matrix();
        m.postRotate(rotateDegree);
        b = Bitmap.createBitmap(b, 0, 0, w, h, m, true);
        return b;
    }
    
    /**
     * 指定文件夹路径，保存图片
     */
    public static String saveBitmap2(Context context, Bitmap b, Bitmap.CompressFormat format, String filePath, String fileName,
                                     int quality) {
        final File file = new File(filePath, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            b.compress(format, quality, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String path = file.getAbsolutePath();
        f.a.a.a.h.a.h(context, path);
        log("saveBitmap(): ", path);
        return path;
    }
    
    /**
     * 把Bitmap图片保存到本地的默认文件夹
     */
    public static String saveBitmapDefault(Context context, Bitmap b) {
        return saveBitmapToDir(context, b, App.getInstance().getImagePath());
    }
    
    /**
     * 把Bitmap图片保存到指定的文件夹
     */
    public static String saveBitmapToDir(Context context, Bitmap b, String filePath) {
        return saveBitmap2(context, b, Bitmap.CompressFormat.JPEG, filePath, generateImageName(), 100);
    }
}
