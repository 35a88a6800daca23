/*
 * Stand-in for EasyPhotos' slant layouts (see PuzzleLayout): the pictures in bands split by slanted
 * lines; theme picks horizontal or vertical bands.
 */
package com.huantansheng.easyphotos.models.puzzle.template.slant;

import android.graphics.PointF;

import com.huantansheng.easyphotos.models.puzzle.PuzzleLayout;

public class NumberSlantLayout extends PuzzleLayout {

    /** Arrangements: 0 horizontal bands, 1 vertical bands. */
    public static final int THEME_COUNT = 2;

    /** How far a dividing line leans, in units of the puzzle's side. */
    private static final float LEAN = 0.1f;

    public final int theme;
    private final int pieceCount;

    public NumberSlantLayout(int pieceCount, int theme) {
        this.pieceCount = pieceCount;
        this.theme = theme;
        layoutPieces();
    }

    /** Where divider i (0 and n are the edges) meets the start and the end side. */
    private static float lineStart(int i, int n) {
        return i == 0 || i == n ? (float) i / n : (float) i / n + LEAN / 2;
    }

    private static float lineEnd(int i, int n) {
        return i == 0 || i == n ? (float) i / n : (float) i / n - LEAN / 2;
    }

    private void layoutPieces() {
        int n = Math.max(1, pieceCount);
        for (int i = 0; i < n; i++) {
            float s0 = lineStart(i, n), e0 = lineEnd(i, n);
            float s1 = lineStart(i + 1, n), e1 = lineEnd(i + 1, n);
            if (theme == 0) {
                addArea(new PointF(0f, s0), new PointF(1f, e0), new PointF(1f, e1), new PointF(0f, s1));
            } else {
                addArea(new PointF(s0, 0f), new PointF(s1, 0f), new PointF(e1, 1f), new PointF(e0, 1f));
            }
        }
    }
}
