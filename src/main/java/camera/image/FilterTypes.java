/*
 * Ordered list of the 40 selectable filter types, starting with NONE, which resolves to the none
 * icon and label. Each of the other 39 has its own case in both FilterResources lookups, so adding
 * a type here also needs cases there.
 */
package camera.image;

import camera.filter.FilterType;

public class FilterTypes {
    public static final FilterType[] filters = {
            FilterType.NONE,
            FilterType.SUNRISE, FilterType.SUNSET,
            FilterType.ANTIQUE, FilterType.NOSTALGIA, FilterType.ROMANCE, FilterType.SAKURA, FilterType.WARM,
            FilterType.COOL, FilterType.TENDER, FilterType.CALM, FilterType.LATTE, FilterType.SKINWHITEN,
            FilterType.HEALTHY, FilterType.CRAYON, FilterType.SKETCH, FilterType.FAIRYTALE, FilterType.WHITECAT,
            FilterType.BLACKCAT, FilterType.EMERALD, FilterType.EVERGREEN,
            FilterType.N1977, FilterType.AMARO, FilterType.BRANNAN, FilterType.BROOKLYN, FilterType.EARLYBIRD,
            FilterType.FREUD, FilterType.HEFE, FilterType.HUDSON, FilterType.INKWELL,
            FilterType.KEVIN, FilterType.NASHVILLE, FilterType.PIXAR, FilterType.RISE, FilterType.SIERRA,
            FilterType.SUTRO, FilterType.TOASTER2, FilterType.VALENCIA, FilterType.WALDEN, FilterType.XPROII
    };


}
