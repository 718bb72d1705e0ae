/*
 * Maps each filter to its thumbnail drawable id as a static int, under the same 40 field names, in
 * the same order, that LabelIds uses for the filter's string id, so a filter's icon and its label
 * are found by one name.
 */
package camera;

import com.image.edit.mten.R;

/**
 * Holds only constants and no instance state. Adding a filter means adding a drawable, a field
 * here and a field of the same name in LabelIds, or icon and label lookups fall out of step.
 */
public class IconIds {
    public static final int none = R.drawable.filter_thumb_original;
    public static final int sunset = R.drawable.filter_thumb_sunset;
    public static final int sunrise = R.drawable.filter_thumb_sunrise;
    public static final int warm = R.drawable.filter_thumb_warm;
    public static final int tender = R.drawable.filter_thumb_tender;
    public static final int nostalgia = R.drawable.filter_thumb_nostalgia;
    public static final int antique = R.drawable.filter_thumb_antique;
    public static final int whitecat = R.drawable.filter_thumb_whitecat;
    public static final int blackcat = R.drawable.filter_thumb_blackcat;
    public static final int romance = R.drawable.filter_thumb_romance;
    public static final int sakura = R.drawable.filter_thumb_sakura;
    public static final int amaro = R.drawable.filter_thumb_amoro;
    public static final int brannan = R.drawable.filter_thumb_brannan;
    public static final int brooklyn = R.drawable.filter_thumb_brooklyn;
    public static final int earlybird = R.drawable.filter_thumb_earlybird;
    public static final int freud = R.drawable.filter_thumb_freud;
    public static final int hefe = R.drawable.filter_thumb_hefe;
    public static final int hudson = R.drawable.filter_thumb_hudson;
    public static final int inkwell = R.drawable.filter_thumb_inkwell;
    public static final int kevin = R.drawable.filter_thumb_kevin;
    /**
     * A Java identifier cannot start with a digit, so the 1977 filter is held as n1977 while its
     * drawable keeps the plain number.
     */
    public static final int n1977 = R.drawable.filter_thumb_1977;
    public static final int nashville = R.drawable.filter_thumb_nashville;
    public static final int pixar = R.drawable.filter_thumb_piaxr;
    public static final int rise = R.drawable.filter_thumb_rise;
    public static final int sierra = R.drawable.filter_thumb_sierra;
    public static final int sutro = R.drawable.filter_thumb_sutro;
    public static final int toaster2 = R.drawable.filter_thumb_toastero;
    public static final int valencia = R.drawable.filter_thumb_valencia;
    public static final int walden = R.drawable.filter_thumb_walden;
    public static final int xproii = R.drawable.filter_thumb_xpro;
    /**
     * Field and drawable names need not match; callers look this one up as skinwhiten, not by the
     * drawable's name.
     */
    public static final int skinwhiten = R.drawable.filter_thumb_beauty;
    public static final int calm = R.drawable.filter_thumb_calm;
    public static final int cool = R.drawable.filter_thumb_cool;
    public static final int emerald = R.drawable.filter_thumb_emerald;
    public static final int evergreen = R.drawable.filter_thumb_evergreen;
    public static final int fairytale = R.drawable.filter_thumb_fairytale;
    public static final int healthy = R.drawable.filter_thumb_healthy;
    public static final int latte = R.drawable.filter_thumb_latte;
    public static final int crayon = R.drawable.filter_thumb_crayon;
    public static final int sketch = R.drawable.filter_thumb_sketch;
}
