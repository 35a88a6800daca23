/*
 * Stand-in for EasyPhotos' puzzle layout (the library is served by no registry): a layout is a list
 * of areas, each a polygon in unit coordinates (0..1 of the puzzle's width and height); PuzzleView
 * fills each area with one picture.
 */
package com.huantansheng.easyphotos.models.puzzle;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public abstract class PuzzleLayout {

    private final List<PointF[]> areas = new ArrayList<>();

    protected void addArea(PointF... corners) {
        areas.add(corners);
    }

    /** A rectangle from (left, top) to (right, bottom), in unit coordinates. */
    protected void addRect(float left, float top, float right, float bottom) {
        addArea(new PointF(left, top), new PointF(right, top), new PointF(right, bottom),
                new PointF(left, bottom));
    }

    public int getAreaCount() {
        return areas.size();
    }

    public PointF[] getArea(int index) {
        return areas.get(index);
    }
}
