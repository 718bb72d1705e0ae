/*
 * Reads bitmaps back from files in an images folder under the app cache directory, through one
 * lazily created shared instance: get decodes the file named by the key and wraps it in a
 * BitmapDrawable, or returns null when nothing decodes.
 */
package app.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.image.edit.mten.App;

import java.io.File;

/**
 * Bitmaps kept as files under the app's cache folder ("images/<key>").
 */
public class DiskCache {
    private static DiskCache instance;

    public static synchronized DiskCache getInstance() {
        if (instance == null) {
            instance = new DiskCache();
        }
        return instance;
    }

    public Object get(String key) {
        File file = new File(new File(App.getContext().getCacheDir(), "images"), key);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        return bitmap == null ? null : new BitmapDrawable(App.getContext().getResources(), bitmap);
    }
}
