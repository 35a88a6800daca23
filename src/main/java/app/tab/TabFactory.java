/*
 * Supplies the main screen's tabs: how many there are, and the fragment and tab view for each
 * position.
 */
package app.tab;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alvaza.cmmagnify.view.MainTabView;

import org.jetbrains.annotations.NotNull;

public interface TabFactory {
    int getTabCount();

    @NotNull
    Fragment createFragment(int index);

    @NotNull
    MainTabView createTabView(@NotNull Context context, int position);
}
