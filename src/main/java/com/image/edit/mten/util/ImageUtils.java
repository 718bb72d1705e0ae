/*
 * Opens a saved picture by its path in PreviewImgActivity, or shares it through the system chooser
 * as a content URI from the app's FileProvider.
 */
package com.image.edit.mten.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.image.edit.mten.activity.PreviewImgActivity;

import java.io.File;

/**
 * 查看、分享已保存的图片
 */
public class ImageUtils {

    public static void showSavedImage(Context context, String picture) {
        Intent intent = new Intent(context, PreviewImgActivity.class);
        intent.putExtra("Picture", picture);
        context.startActivity(intent);
    }

    public static void share(Context context, String picture) {
        // getUriForFile throws IllegalArgumentException unless a provider with this authority is
        // declared and its paths cover the file.
        Uri uri = FileProvider.getUriForFile(context, "com.image.edit.mten.fileprovider", new File(picture));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the URI without a storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
