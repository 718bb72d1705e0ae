/*
 * Bitmap helpers for an image editor: a pure-Java blur built from repeated box blurs, laying one
 * bitmap stretched over another, EXIF-aware scaling of image files that are re-encoded to a target
 * path, rotation, view capture and saving to disk. Both file scalers call readExifRotation first
 * and rotate before they scale, so the output comes out upright. Saving runs from
 * saveBitmapDefault through saveBitmapToDir to saveBitmap2, which writes a JPEG at quality 100
 * under a name from generateImageName and then has the media scanner index the file.
 */
package com.image.edit.mten.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.view.View;

import com.image.edit.mten.App;

import androidx.exifinterface.media.ExifInterface;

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
        // A radius of 10 means each pass averages a 21-pixel window (2*10+1).
        Bitmap output = blurBitmap(bitmap, 10);
        return output;
    }

    /**
     * 模糊图片（纯 Java：三次盒式模糊近似高斯，radius 为像素半径），返回新图
     */
    public static Bitmap blurBitmap(Bitmap bitmap, int radius) {
        // Works on a mutable ARGB_8888 copy, so the caller's bitmap is left unchanged and
        // setPixels is allowed on the result.
        Bitmap output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = output.getWidth();
        int h = output.getHeight();
        // The two w*h int buffers take turns: rows are blurred from pixels into temp, then columns
        // are blurred from temp back into pixels.
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        output.getPixels(pixels, 0, w, 0, 0, w, h);
        // Three horizontal-plus-vertical box passes together approximate a Gaussian blur, and each
        // pass costs time linear in the pixel count whatever the radius.
        for (int i = 0; i < 3; i++) {
            // Row pass: h lines of w pixels, with line starts w apart and pixels adjacent; the
            // column pass below swaps this to w lines of h pixels, with line starts 1 apart and
            // pixels w apart.
            boxBlur(pixels, temp, h, w, w, 1, radius);
            boxBlur(temp, pixels, w, h, 1, w, radius);
        }
        output.setPixels(pixels, 0, w, 0, 0, w, h);
        return output;
    }

    /**
     * 一维盒式模糊：lines 条线，每条 len 个像素（线起点间隔 lineStep，像素间隔 step），边缘取边界像素
     */
    private static void boxBlur(int[] in, int[] out, int lines, int len, int lineStep, int step, int r) {
        // Each output pixel is a running channel sum over 2r+1 samples divided by div; positions
        // outside the line take the nearest edge pixel rather than shrinking the window.
        int div = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            int a = 0, red = 0, green = 0, blue = 0;
            // Primes the window centred on index 0; indices below 0 clamp to the first pixel, so
            // with r=2 the first sum is p0+p0+p0+p1+p2.
            for (int i = -r; i <= r; i++) {
                int p = in[base + Math.min(Math.max(i, 0), len - 1) * step];
                // The unsigned shift keeps alpha in 0..255 even though the sign bit is set for
                // opaque pixels.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                // Writes before sliding, while the sum covers i-r..i+r; integer division truncates
                // each channel.
                out[base + i * step] = (a / div) << 24 | (red / div) << 16 | (green / div) << 8 | blue / div;
                // Slides to i+1 by dropping index i-r and adding i+r+1, both clamped to the line,
                // so near the right edge the last pixel is added again and again.
                int pOut = in[base + Math.max(i - r, 0) * step];
                int pIn = in[base + Math.min(i + r + 1, len - 1) * step];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                green += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                blue += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }
    
    /**
     * Returns a new w×h bitmap with target drawn first and originalBitmap stretched to target's
     * size on top, so originalBitmap shows wherever it is opaque; a null target gives null, and a
     * null overlay returns target itself.
     */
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
        // Width and height scale on their own, so the aspect ratio can change; e.g. a 540×960
        // overlay on a 1080×1920 target gives sx=sy=2.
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
        // Decodes the whole file, then rotates by the EXIF angle before scaling, so a 4000×3000
        // photo tagged 90° with scale 0.25 comes out 750×1000; returns compressPath, or null if
        // writing fails.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Matrix matrix = new Matrix();
        // 按照片的 EXIF 方向信息旋转
        int degree = readExifRotation(path);
        matrix.postRotate(degree);
        matrix.postScale(scale, scale);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(format, quality, baos);
        
        try (FileOutputStream fos = new FileOutputStream(new File(compressPath))) {
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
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
        // At 90° or 270° the decoded width and height swap after rotation, so the scale divides by
        // the swapped sides; e.g. stored 4000×3000 tagged 90° with sw=600, sh=800 gives
        // 600/3000=0.2 and 800/4000=0.2, output 600×800.
        boolean turned = degree % 180 != 0;
        float scaleWidth = sw / (turned ? bitmap.getHeight() : bitmap.getWidth());
        float scaleHeight = sh / (turned ? bitmap.getWidth() : bitmap.getHeight());
        matrix.postScale(scaleWidth, scaleHeight);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality is fixed at 90; write failures are only printed and the method returns normally.
        bitmap.compress(format, 90, baos);
        
        try (FileOutputStream fos = new FileOutputStream(new File(savePath))) {
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * 生成图片名
     */
    public static String generateImageName() {
        // Yields IMG_ followed by a yyyyMMdd_HHmmss timestamp, an underscore and a five-digit
        // random number.
        return "IMG_" + FileUtils.createTimeName() + ".jpg";
    }
    
    /**
     * 绘制View图片
     */
    public static Bitmap captureView(View view) {
        // The view needs a non-zero laid-out size, since createBitmap rejects a zero width or
        // height; draw renders the view's current content at its own size, unscaled.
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
        // Pieces are joined with no separator; null or no arguments logs an empty message.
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
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // EXIF 方向值：6 为 90°，3 为 180°，8 为 270°
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                // Any other orientation, including mirrored ones and a missing tag, leaves degree
                // at 0, as does an unreadable file via the catch below.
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
        // createBitmap fits the rotated image into its bounding box, so 90 or 270 swaps width and
        // height.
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
        // Overwrites any file of the same name; the folder must already exist, and a failed write
        // is only printed.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            b.compress(format, quality, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String path = file.getAbsolutePath();
        // Asks the media scanner to index the file so it shows up in gallery apps; no completion
        // callback is registered.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        log("saveBitmap(): ", path);
        return path;
    }
    
    /**
     * 把Bitmap图片保存到本地的默认文件夹
     */
    public static String saveBitmapDefault(Context context, Bitmap b) {
        // Uses the app-wide save folder from App.
        return saveBitmapToDir(context, b, App.getInstance().getSaveDir());
    }
    
    /**
     * 把Bitmap图片保存到指定的文件夹
     */
    public static String saveBitmapToDir(Context context, Bitmap b, String filePath) {
        return saveBitmap2(context, b, Bitmap.CompressFormat.JPEG, filePath, generateImageName(), 100);
    }
}
