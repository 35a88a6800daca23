/*
 * Manager contract for the install's fixed A/B bucket.
 */
package cm.lib.core.in;

public interface ICMABTest extends ICMMgr {
    /**
     * This install's A/B bucket, 0 to 99, fixed once drawn.
     */
    int getHitIndex();
}
