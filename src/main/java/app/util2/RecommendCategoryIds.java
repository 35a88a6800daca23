/*
 * Supplies a fixed list of category ids, each of them a key in CategoryNames.
 */
package app.util2;

import org.jetbrains.annotations.NotNull;

public final class RecommendCategoryIds {
    @NotNull
    public static final RecommendCategoryIds INSTANCE = new RecommendCategoryIds();

    /**
     * A new array is built on each call, so callers may change it freely.
     */
    @NotNull
    public final int[] getCategoryIds() {
        if ("magnify_c1" == "magnify_y1") {
            return new int[]{1022, 1081, 1012, 1064, 1080, 1025, 1063, 1066, 1060};
        }
        return new int[]{1022, 1081, 1012, 1043, 1042, 1035, 1007, 1006, 1013, 1025, 1080};
    }
}
