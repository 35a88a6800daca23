/*
 * Contract for opening or switching pages in a FragmentActivity by integer page id. The nested
 * helper applies a Kotlin-style default for openPage's third argument before delegating to it.
 */
package app.page;

import androidx.fragment.app.FragmentActivity;

import cm.lib.core.in.ICMMgr;

import org.jetbrains.annotations.NotNull;

public interface PageNavigator extends ICMMgr {
    void openPage(@NotNull FragmentActivity activity, int targetPageId, boolean isFinish);

    void switchPage(@NotNull FragmentActivity activity, int targetPageId);

    final class PageNavigatorDefaults {
        public static void openPageWithDefaults(PageNavigator pageNavigator, FragmentActivity fragmentActivity, int i, boolean z, int i2, Object obj) {
            // A non-null final argument marks a super call, which this helper rejects by throwing.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: enterPage");
            }
            // 未传入第三个参数时默认为 false
            if ((i2 & 4) != 0) {
                z = false;
            }
            // With i2 = 4 the call goes through with false. With i2 = 0 the caller's z is passed
            // unchanged.
            pageNavigator.openPage(fragmentActivity, i, z);
        }
    }
}
