/*
 * Stand-in for EasyPhotos' straight layouts (see PuzzleLayout): the pictures in rows and columns
 * split by straight lines; theme picks one arrangement for the picture count.
 */
package com.huantansheng.easyphotos.models.puzzle.template.straight;

import com.huantansheng.easyphotos.models.puzzle.PuzzleLayout;

public class NumberStraightLayout extends PuzzleLayout {

    /** Arrangements: 0 in rows, 1 in columns, 2 a grid with the last row filled out. */
    public static final int THEME_COUNT = 3;

    public final int theme;
    private final int pieceCount;

    public NumberStraightLayout(int pieceCount, int theme) {
        this.pieceCount = pieceCount;
        this.theme = theme;
        layoutPieces();
    }

    private void layoutPieces() {
        int n = Math.max(1, pieceCount);
        if (theme == 0 || n == 1) {
            for (int i = 0; i < n; i++) {
                addRect(0f, (float) i / n, 1f, (float) (i + 1) / n);
            }
        } else if (theme == 1) {
            for (int i = 0; i < n; i++) {
                addRect((float) i / n, 0f, (float) (i + 1) / n, 1f);
            }
        } else {
            int columns = (int) Math.ceil(Math.sqrt(n));
            int rows = (int) Math.ceil((double) n / columns);
            int index = 0;
            for (int r = 0; r < rows; r++) {
                int inRow = Math.min(columns, n - index);
                for (int c = 0; c < inRow; c++, index++) {
                    addRect((float) c / inRow, (float) r / rows, (float) (c + 1) / inRow,
                            (float) (r + 1) / rows);
                }
            }
        }
    }
}
