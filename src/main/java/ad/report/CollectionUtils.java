/*
 * True when the collection is null or has no elements.
 */
package ad.report;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isNullOrEmpty(Collection list) {
        return list == null || list.isEmpty();
    }
}
