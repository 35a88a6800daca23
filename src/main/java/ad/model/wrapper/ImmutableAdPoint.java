/*
 * Stores an x/y pair as an IAdPoint with value equality. equals matches any IAdPoint that has the
 * same coordinates, and hashCode mixes both values, so points can serve as map keys. The fields
 * are public, and MutableConfigPoint reassigns them.
 */
package ad.model.wrapper;

import cm.tt.cmmediationchina.core.in.IAdPoint;

public class ImmutableAdPoint implements IAdPoint {
    public int pointX;
    public int pointY;

    public ImmutableAdPoint(int x, int y) {
        this.pointX = x;
        this.pointY = y;
    }

    /**
     * Copies the coordinates once; later changes to the source point are not reflected here.
     */
    public ImmutableAdPoint(IAdPoint adPoint) {
        this.pointX = adPoint.getX();
        this.pointY = adPoint.getY();
    }

    @Override
    public int getX() {
        return pointX;
    }

    @Override
    public int getY() {
        return pointY;
    }

    /**
     * Any IAdPoint implementation with equal coordinates compares equal, not only instances of
     * this class.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (IAdPoint.class.isAssignableFrom(obj.getClass())) {
            IAdPoint other = (IAdPoint) obj;
            if (this.pointX != other.getX()) return false;
            if (this.pointY != other.getY()) return false;
            return true;
        }
        return false;
    }

    /**
     * Compares against raw coordinates without building a point.
     */
    @Override
    public boolean equals(int x, int y) {
        return this.pointX == x && this.pointY == y;
    }

    /**
     * Uses the 31-multiplier mix: (2, 3) gives 31*2+3 = 65, while (3, 2) gives 95, so swapped
     * coordinates hash differently.
     */
    @Override
    public int hashCode() {
        int result = pointX;
        result = 31 * result + pointY;
        return result;
    }

    public String toString() {
        return "UnModifyAdPoint(" + pointX + ", " + pointY + ")";
    }
}
