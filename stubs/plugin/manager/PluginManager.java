/*
 * Stand-in for the scene plugin host's manager (plugin.manager.PluginManager, the IDexMgr that
 * DexFactory makes), which can't be had: there is no plugin to install, and the scene manager it
 * gives shows no scene, keeps no alarm and loads no page.
 */
package plugin.manager;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alvaza.scene.lib.core.in.IDexMgr;
import com.alvaza.scene.lib.core.in.ISceneInitMgr;

public class PluginManager implements IDexMgr {

    private final ISceneInitMgr mSceneMgr = new ISceneInitMgr() {
        @Override
        public void init(Context context) {
        }

        @Override
        public void showAlert(String scene) {
        }

        @Override
        public void startFastCharge() {
        }

        @Override
        public Fragment getFragment(Intent intent) {
            return new Fragment();
        }

        @Override
        public void setTime(String scene, long time) {
        }
    };

    @Override
    public void assetsMode(boolean useAssets) {
    }

    @Override
    public void installFromAssets(Context context) {
    }

    @Override
    public void checkPlugin(Context ctx) {
    }

    @Override
    public ISceneInitMgr getSceneMgr() {
        return mSceneMgr;
    }
}
