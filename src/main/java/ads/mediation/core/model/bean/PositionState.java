/*
 * A mutable ad point: setPosition overwrites the inherited pointX and pointY, so one object
 * follows the moving cell.
 */
package ads.mediation.core.model.bean;

import ad.model.wrapper.ImmutableAdPoint;

/**
 * The cell a mediation config is loading from; it moves on as rows fail.
 */
public class PositionState extends ImmutableAdPoint {

    public PositionState(int x, int y) {
        super(x, y);
    }

    public void setPosition(int x, int y) {
        this.pointX = x;
        this.pointY = y;
    }
}
