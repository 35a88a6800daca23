/*
 * Two integer codes for display modes: 0 for list, 1 for grid.
 */
package app.databinding;

public class ListType {
  public static final int list = 0;

  public static final int grid = 1;
}
