/*
 * Gives each install an A/B bucket from 0 to 99. A stored non-negative index is returned as it is;
 * otherwise a new one is drawn and stored through UtilsMMkv.
 */
package cm.lib.core.im;

import java.util.Random;

import cm.lib.core.in.ICMABTest;
import cm.lib.utils.UtilsMMkv;

public class CMABTest implements ICMABTest {

    private static final String KEY_HIT_INDEX = "cm_ab_test_hit_index";

    @Override
    public synchronized int getHitIndex() {
        int index = UtilsMMkv.getInt(KEY_HIT_INDEX, -1);
        if (index < 0) {
            index = new Random().nextInt(100);
            UtilsMMkv.putInt(KEY_HIT_INDEX, index);
        }
        return index;
    }
}
