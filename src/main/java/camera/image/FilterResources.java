/*
 * Maps each filter type to an icon and a label resource ID. Both lookups switch over the same 39
 * types, so a type with its own icon also has its own label. NONE, and any type not listed, falls
 * to the none IDs. A null type throws NullPointerException at the switch.
 */
package camera.image;

import camera.IconIds;
import camera.LabelIds;
import camera.filter.FilterType;

public class FilterResources {
    /**
     * Each case returns directly, so no case falls through into the next.
     */
    public static int getIconRes(FilterType type) {
        switch (type) {
            // A type missing from this switch silently gets IconIds.none, so this list must be
            // kept in step with getLabelRes.
            case SUNSET:
                return IconIds.sunset;
            case SUNRISE:
                return IconIds.sunrise;

            case WARM:
                return IconIds.warm;
            case TENDER:
                return IconIds.tender;

            case NOSTALGIA:
                return IconIds.nostalgia;
            case ANTIQUE:
                return IconIds.antique;

            case WHITECAT:
                return IconIds.whitecat;
            case BLACKCAT:
                return IconIds.blackcat;
            case ROMANCE:
                return IconIds.romance;
            case SAKURA:
                return IconIds.sakura;
            case AMARO:
                return IconIds.amaro;
            case BRANNAN:
                return IconIds.brannan;
            case BROOKLYN:
                return IconIds.brooklyn;
            case EARLYBIRD:
                return IconIds.earlybird;
            case FREUD:
                return IconIds.freud;
            case HEFE:
                return IconIds.hefe;
            case HUDSON:
                return IconIds.hudson;
            case INKWELL:
                return IconIds.inkwell;
            case KEVIN:
                return IconIds.kevin;
            case N1977:
                return IconIds.n1977;
            case NASHVILLE:
                return IconIds.nashville;

            // Every entry of FilterTypes.filters except NONE has a case in this switch, so none of
            // them falls back to the none icon.
            case PIXAR:
                return IconIds.pixar;
            case RISE:
                return IconIds.rise;

            case SIERRA:
                return IconIds.sierra;
            case SUTRO:
                return IconIds.sutro;

            case TOASTER2:
                return IconIds.toaster2;

            case VALENCIA:
                return IconIds.valencia;
            case WALDEN:
                return IconIds.walden;

            case XPROII:
                return IconIds.xproii;

            case SKINWHITEN:
                return IconIds.skinwhiten;
            case CALM:
                return IconIds.calm;
            case COOL:
                return IconIds.cool;
            case EMERALD:
                return IconIds.emerald;

            case EVERGREEN:
                return IconIds.evergreen;

            case FAIRYTALE:
                return IconIds.fairytale;

            case HEALTHY:
                return IconIds.healthy;

            case LATTE:
                return IconIds.latte;

            case CRAYON:
                return IconIds.crayon;

            case SKETCH:
                return IconIds.sketch;

            // Reached by NONE, which has no case, and by any type added later without a case.
            default:
                return IconIds.none;
        }
    }

    /**
     * Label counterpart of getIconRes, returning the LabelIds entry for the same type.
     */
    public static int getLabelRes(FilterType type) {
        switch (type) {
            // The case list matches getIconRes one for one. A type added to only one switch would
            // get a real icon with the none label, or the reverse.
            case SUNSET:
                return LabelIds.sunset;
            case SUNRISE:
                return LabelIds.sunrise;

            case WARM:
                return LabelIds.warm;
            case TENDER:
                return LabelIds.tender;

            case NOSTALGIA:
                return LabelIds.nostalgia;
            case ANTIQUE:
                return LabelIds.antique;

            case WHITECAT:
                return LabelIds.whitecat;
            case BLACKCAT:
                return LabelIds.blackcat;
            case ROMANCE:
                return LabelIds.romance;
            case SAKURA:
                return LabelIds.sakura;

            case AMARO:
                return LabelIds.amaro;
            case BRANNAN:
                return LabelIds.brannan;
            case BROOKLYN:
                return LabelIds.brooklyn;
            case EARLYBIRD:
                return LabelIds.earlybird;
            case FREUD:
                return LabelIds.freud;
            case HEFE:
                return LabelIds.hefe;
            case HUDSON:
                return LabelIds.hudson;
            case INKWELL:
                return LabelIds.inkwell;
            case KEVIN:
                return LabelIds.kevin;
            case N1977:
                return LabelIds.n1977;
            case NASHVILLE:
                return LabelIds.nashville;

            // As with icons, every FilterTypes.filters entry other than NONE resolves to its own
            // label here.
            case PIXAR:
                return LabelIds.pixar;
            case RISE:
                return LabelIds.rise;
            case SIERRA:
                return LabelIds.sierra;
            case SUTRO:
                return LabelIds.sutro;

            case TOASTER2:
                return LabelIds.toaster2;
            case VALENCIA:
                return LabelIds.valencia;
            case WALDEN:
                return LabelIds.walden;
            case XPROII:
                return LabelIds.xproii;

            case SKINWHITEN:
                return LabelIds.skinwhiten;
            case CALM:
                return LabelIds.calm;
            case COOL:
                return LabelIds.cool;
            case EMERALD:
                return LabelIds.emerald;

            case EVERGREEN:
                return LabelIds.evergreen;
            case FAIRYTALE:
                return LabelIds.fairytale;

            case HEALTHY:
                return LabelIds.healthy;
            case LATTE:
                return LabelIds.latte;

            case CRAYON:
                return LabelIds.crayon;

            case SKETCH:
                return LabelIds.sketch;
            // Same fallback as the icon lookup, so NONE pairs IconIds.none with LabelIds.none.
            default:
                return LabelIds.none;
        }
    }
}
