/*
 * Static holder for the app Context read by camera code, plus an int counter.
 */
package camera.image;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("StaticFieldLeak")
public class AppContext {
    public static Context context;
    public static int count;
}
