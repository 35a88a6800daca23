/*
 * Creates the news feed fragment for a source label, copies the configured channel ids into its
 * arguments as an int array, and puts it into the container, replacing whatever was there.
 */
package app.weather.module.ui.fragment;

import androidx.fragment.app.FragmentManager;

import com.weather.app.main.infoflow.BaiduFragment;

import java.util.List;

import app.core.AppFactory;
import app.core.ads.AdSettings;

/**
 * Puts the news feed into a weather page, with the news channels the config names (AdSettings).
 */
public class FragmentLoader {

    public static void load(FragmentManager fragmentManager, int containerId, String from) {
        BaiduFragment fragment = BaiduFragment.newInstance(from);
        List<Integer> channels = AppFactory.getFactory().createInstance(AdSettings.class).getBdnewsChannelIds();
        // The list of Integer is unboxed into a plain int array, the form Bundle.putIntArray
        // takes.
        int[] ids = new int[channels.size()];
        for (int i = 0; i < channels.size(); i++) {
            ids[i] = channels.get(i);
        }
        // In the arguments, so the fragment the system builds again keeps its channels.
        fragment.getArguments().putIntArray("channels", ids);
        // Committing allowing state loss means the call does not throw after the state is saved,
        // though the change may then be lost on restore.
        fragmentManager.beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }
}
