/*
 * Holds an integer code together with an untyped payload, both public and mutable.
 */
package ad.model.wrapper;

public class AdExtra {
    public int code;
    public Object payload;
}
