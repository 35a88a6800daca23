package app.tab;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alvaza.cmmagnify.view.MainTabView;

import u.c.a.d;

/**
 * Supplies the fragments and tab views of a tabbed page, indexed from zero.
 */
public interface TabFactory {
    int getTabCount();

    @d
    Fragment createFragment(int index);

    @d
    MainTabView createTabView(@d Context context, int position);
}
