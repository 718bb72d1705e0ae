/*
 * Maps each filter to its display-name string id as a static int, using exactly the field names of
 * IconIds, so code that picks a thumbnail by name can pick the label the same way.
 */
package camera;

import com.image.edit.mten.R;

/**
 * Holds only constants; a field added here without its twin in IconIds leaves that filter with a
 * label but no matching thumbnail constant.
 */
public class LabelIds {
    public static final int none = R.string.filter_none;
    public static final int sunset = R.string.filter_sunset;
    public static final int sunrise = R.string.filter_sunrise;
    public static final int warm = R.string.filter_warm;
    public static final int tender = R.string.filter_tender;
    public static final int nostalgia = R.string.filter_nostalgia;
    public static final int antique = R.string.filter_antique;
    public static final int whitecat = R.string.filter_whitecat;
    public static final int blackcat = R.string.filter_blackcat;
    public static final int romance = R.string.filter_romance;
    public static final int sakura = R.string.filter_sakura;
    public static final int amaro = R.string.filter_amaro;
    public static final int brannan = R.string.filter_brannan;
    public static final int brooklyn = R.string.filter_brooklyn;
    public static final int earlybird = R.string.filter_Earlybird;
    public static final int freud = R.string.filter_freud;
    public static final int hefe = R.string.filter_hefe;
    public static final int hudson = R.string.filter_hudson;
    public static final int inkwell = R.string.filter_inkwell;
    public static final int kevin = R.string.filter_kevin;
    /**
     * The n prefix is needed because a Java identifier cannot start with a digit; the string
     * resource carries the same prefix.
     */
    public static final int n1977 = R.string.filter_n1977;
    public static final int nashville = R.string.filter_nashville;
    public static final int pixar = R.string.filter_pixar;
    public static final int rise = R.string.filter_rise;
    public static final int sierra = R.string.filter_sierra;
    public static final int sutro = R.string.filter_sutro;
    public static final int toaster2 = R.string.filter_toastero;
    public static final int valencia = R.string.filter_valencia;
    public static final int walden = R.string.filter_walden;
    public static final int xproii = R.string.filter_xproii;
    /**
     * This label is looked up as skinwhiten, though the matching IconIds field points at the
     * beauty thumbnail.
     */
    public static final int skinwhiten = R.string.filter_skinwhiten;
    public static final int calm = R.string.filter_calm;
    public static final int cool = R.string.filter_cool;
    public static final int emerald = R.string.filter_emerald;
    public static final int evergreen = R.string.filter_evergreen;
    public static final int fairytale = R.string.filter_fairytale;
    public static final int healthy = R.string.filter_healthy;
    public static final int latte = R.string.filter_latte;
    public static final int crayon = R.string.filter_crayon;
    public static final int sketch = R.string.filter_sketch;
}
