/*
 * Process-wide cache from resource IDs to images held by weak references, so entries can vanish
 * once the garbage collector clears them. Misses in the map fall back to the disk cache, and a
 * lock object serialises reads and writes.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import java.lang.ref.WeakReference;

import app.cache.DiskCache;

public class ImageCache{
	private static ImageCache instance;
	Object lock = new Object();
	SparseArray<WeakReference<Object>> bitmapRefs = new SparseArray<>();
	public static synchronized ImageCache getInstance(){
		if(instance==null){
			instance=new ImageCache();
		}
		return instance;
	}
	private ImageCache(){}

	/**
	 * Only a value that is a Bitmap and not already recycled gets recycled, and other types are
	 * left as they are.
	 */
	private void recycleBitmap(Object value){
		if(value!=null){
			Bitmap bitmap=null;
			boolean isBitmap= value instanceof Bitmap;
			// only plain bitmaps are recycled
			if(isBitmap){
				bitmap=(Bitmap)value;
				if(bitmap.isRecycled()){
					
					return;
				}
				if(!isBitmap){
					if(value instanceof BitmapDrawable) {
						bitmap = ((BitmapDrawable) value).getBitmap();
					}
				}
				if(bitmap!=null&&!bitmap.isRecycled()) bitmap.recycle();
			}
		}
	}
	public Object get(int resID) {
		synchronized (lock) {
			Object value = null;
			
			WeakReference<Object> valueRef = bitmapRefs.get(resID);
			if (valueRef != null) {
				value = valueRef.get();
			} else {
				// The disk cache is consulted only when no reference was ever stored for this ID,
				// keyed by the ID's decimal string.
				value = DiskCache.getInstance().get(""+resID);
			}
				// A recycled bitmap, or a drawable whose bitmap is missing or recycled, counts as
				// a miss.
				if (null != value && value instanceof Bitmap && ((Bitmap) value).isRecycled()) {
					value = null;
				}
				if (null != value && value instanceof BitmapDrawable) {
					Bitmap bitmap = ((BitmapDrawable) value).getBitmap();
					if (bitmap == null || bitmap.isRecycled()) {
						value = null;
					}
				}
			
			return value;
		}
	}

	public Drawable getDrawable2(Context context, int resID) {
		Drawable ret = (Drawable) get(resID);
		if (null == ret) {
			ret = context.getResources().getDrawable(resID);
			put(resID, ret);
		}
		return ret;
	}

	public void put(int resID, Object d) {
		synchronized (lock) {
			WeakReference<Object> valueRef = bitmapRefs.get(resID);
			if(valueRef!=null){
				Object value = valueRef.get();
				// The image already stored under this ID is recycled before it is replaced, so
				// callers must not keep using it.
				recycleBitmap(value);
			}
			WeakReference<Object> ref = new WeakReference<Object>(d);
			bitmapRefs.put(resID, ref);
			
		}

	}
}
