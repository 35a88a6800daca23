/*
 * Contract for attaching a fragment lifecycle tracker to a FragmentManager.
 */
package app.lifecycle2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cm.lib.core.in.ICMMgr;

public interface FragmentTrackerMgr extends ICMMgr {

    void register(Fragment fragment, FragmentManager fragmentManager);
}
