package app.weather.module.ui.fragment;

import androidx.fragment.app.FragmentManager;

import com.weather.app.main.infoflow.BaiduFragment;

/**
 * Puts the news feed into a weather page.
 */
public class FragmentLoader {

    public static void load(FragmentManager fragmentManager, int containerId, String from) {
        fragmentManager.beginTransaction()
                .replace(containerId, BaiduFragment.newInstance(from))
                .commitAllowingStateLoss();
    }
}
