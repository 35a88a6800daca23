/*
 * equals takes raw coordinates, so a cell can be matched without building another IAdPoint.
 */
package cm.tt.cmmediationchina.core.in;

/**
 * A cell of a mediation config's grid of ad items: x is the column, y the row.
 */
public interface IAdPoint {
    int getX();

    int getY();

    boolean equals(int x, int y);
}
