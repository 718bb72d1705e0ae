/* Stand-in for the PuzzleView demo's PuzzleUtils (not served): straight layouts (rows/columns splits) for 1..9 pieces and slant ones for 2..3, by theme. */
package com.xiaopo.flying.puzzle;

import java.util.ArrayList;
import java.util.List;

public class PuzzleUtils {
    // "r12": two rows, the first whole, the second split into 2 columns; "c..." the same with columns
    private static final String[][] STRAIGHT = {
            {"r1"},
            {"r11", "c11"},
            {"r111", "c111", "r12", "r21", "c12", "c21"},
            {"r22", "r1111", "c1111", "r13", "r31", "c13", "c31"},
            {"r23", "r32", "c23", "c32", "r122", "c122"},
            {"r33", "r222", "c33", "c222"},
            {"r232", "r313", "c232", "r34"},
            {"r44", "c44", "r2222", "r323"},
            {"r333", "c333", "r144"},
    };
    // cut lines (start, end) between strips: columns cut from top to bottom, rows from left to right
    private static final float[][][] SLANT = {
            {{0.6f, 0.4f}, {0.4f, 0.6f}},
            {{0.4f, 0.27f, 0.73f, 0.6f}, {0.27f, 0.4f, 0.6f, 0.73f}},
    };

    public static PuzzleLayout getPuzzleLayout(int type, int pieceCount, int themeId) {
        if (type == PuzzleLayout.TYPE_SLANT && pieceCount >= 2 && pieceCount <= 3) {
            float[][] themes = SLANT[pieceCount - 2];
            int theme = themeId % themes.length;
            return slant(theme, themes[theme]);
        }
        String[] themes = STRAIGHT[Math.max(1, Math.min(9, pieceCount)) - 1];
        int theme = themeId % themes.length;
        return straight(theme, themes[theme]);
    }

    public static List<PuzzleLayout> getAllPuzzleLayouts() {
        List<PuzzleLayout> layouts = new ArrayList<>();
        for (float[][] themes : SLANT) {
            for (int i = 0; i < themes.length; i++) layouts.add(slant(i, themes[i]));
        }
        for (String[] themes : STRAIGHT) {
            for (int i = 0; i < themes.length; i++) layouts.add(straight(i, themes[i]));
        }
        return layouts;
    }

    private static PuzzleLayout straight(int theme, String spec) {
        boolean rows = spec.charAt(0) == 'r';
        int n = spec.length() - 1;
        List<float[]> areas = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            int k = spec.charAt(i + 1) - '0';
            for (int j = 0; j < k; j++) {
                float a0 = (float) i / n, a1 = (float) (i + 1) / n, b0 = (float) j / k, b1 = (float) (j + 1) / k;
                areas.add(rows ? new float[]{b0, a0, b1, a0, b1, a1, b0, a1} : new float[]{a0, b0, a1, b0, a1, b1, a0, b1});
            }
        }
        return new PuzzleLayout(PuzzleLayout.TYPE_STRAIGHT, theme, areas);
    }

    private static PuzzleLayout slant(int theme, float[] cuts) {
        boolean rows = theme == 1;
        float[] all = new float[cuts.length + 4];
        System.arraycopy(cuts, 0, all, 2, cuts.length);
        all[all.length - 2] = 1;
        all[all.length - 1] = 1;
        List<float[]> areas = new ArrayList<>();
        for (int i = 0; i + 3 < all.length; i += 2) {
            float s0 = all[i], e0 = all[i + 1], s1 = all[i + 2], e1 = all[i + 3];
            areas.add(rows ? new float[]{0, s0, 1, e0, 1, e1, 0, s1} : new float[]{s0, 0, s1, 0, e1, 1, e0, 1});
        }
        return new PuzzleLayout(PuzzleLayout.TYPE_SLANT, theme, areas);
    }
}
