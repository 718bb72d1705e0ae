/* Stand-in for PuzzleView's PuzzleLayout (com.xiaopo.flying.puzzle, not served): a template of areas, each a convex polygon in unit coordinates, with its type and theme. */
package com.xiaopo.flying.puzzle;

import java.util.List;

public class PuzzleLayout {
    public static final int TYPE_SLANT = 0;
    public static final int TYPE_STRAIGHT = 1;

    private final int type;
    private final int theme;
    private final List<float[]> areas;

    PuzzleLayout(int type, int theme, List<float[]> areas) {
        this.type = type;
        this.theme = theme;
        this.areas = areas;
    }

    public int getAreaCount() {
        return areas.size();
    }

    public int getType() {
        return type;
    }

    public int getTheme() {
        return theme;
    }

    float[] getArea(int index) {
        return areas.get(index);
    }
}
