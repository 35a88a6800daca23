/*
 * Two int constants: CODE_FIRST is 0 and CODE_SECOND is 1.
 */
package app.config4;

public class Codes {

    public static final int CODE_SECOND = 1;
    public static final int CODE_FIRST = 0;
}
