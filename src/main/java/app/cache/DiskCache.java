package app.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.image.edit.mten.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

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
        try (InputStream in = new FileInputStream(file)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(App.getContext().getResources(), bitmap);
        } catch (IOException e) {
            return null;
        }
    }
}
