/*
 * Stand-in for EasyPhotos' layout list (see PuzzleLayout): every slant and straight arrangement for a
 * picture count.
 */
package com.huantansheng.easyphotos.models.puzzle;

import com.huantansheng.easyphotos.models.puzzle.template.slant.NumberSlantLayout;
import com.huantansheng.easyphotos.models.puzzle.template.straight.NumberStraightLayout;

import java.util.ArrayList;
import java.util.List;

public class PuzzleUtils {

    /** type 0 slant, 1 straight; theme is the arrangement within the type. */
    public static PuzzleLayout getPuzzleLayout(int type, int pieceCount, int theme) {
        return type == 0 ? new NumberSlantLayout(pieceCount, theme)
                : new NumberStraightLayout(pieceCount, theme);
    }

    public static List<PuzzleLayout> getPuzzleLayouts(int pieceCount) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        // Every picture count gets the same five themes here, while EasyPhotos has its own set for
        // each picture count.
        for (int theme = 0; theme < NumberSlantLayout.THEME_COUNT; theme++) {
            layouts.add(new NumberSlantLayout(pieceCount, theme));
        }
        for (int theme = 0; theme < NumberStraightLayout.THEME_COUNT; theme++) {
            layouts.add(new NumberStraightLayout(pieceCount, theme));
        }
        return layouts;
    }
}
