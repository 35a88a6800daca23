/*
 * Splash manager whose enable, time and activity-list settings are accepted but ignored. Its
 * working parts are a multi-process MMKV store, whose splash count is reset when the main process
 * creates the manager, and dealIntent, which detects a splash-finished marker in an intent.
 */
package app.splash;

import android.content.Intent;
import android.text.TextUtils;

import cm.lib.utils.UtilsSystem;
import cm.logic.CMLogicFactory;
import cm.logic.core.splash.ISplashMgr;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 开屏mgr
 */
public class SplashMgr implements ISplashMgr {

    public final MMKV kvStore;

    public List<String> adPageNames = new ArrayList<>();

    public SplashMgr() {
        Arrays.asList(
                "com.kwad", "com.qq", "com.bytedance", "com.lechuan",
                "com.sigmob",
                "com.baidu", "com.tt.miniapphost");
        // Multi-process mode lets the app's other processes read and write the same "splash_mgr"
        // store.
        kvStore = MMKV.mmkvWithID("splash_mgr", MMKV.MULTI_PROCESS_MODE);
        // 清空开屏计数
        if (UtilsSystem.isMainProcess(CMLogicFactory.getApplication())) {
            kvStore.encode("key_splash_count", 0);
        }

        adPageNames.add("page_ad_active");
        adPageNames.add("page_ad_active_lock");
        adPageNames.add("page_ad_scene");
    }

    @Override
    public void init() {
        // The default of 60000 is passed on, and setTime ignores it.
        init(60000);
    }

    @Override
    public void init(long time) {
        setTime(time);
        CMLogicFactory.getApplication();
    }

    @Override
    public void setEnable(boolean enable) {
    }

    @Override
    public void setTime(long time) {
    }

    @Override
    public void setCustomActivityList(List<Class> list) {

    }

    @Override
    public boolean dealIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        // TextUtils.equals treats a missing extra as null, so the result is false rather than an
        // exception.
        if (TextUtils.equals(intent.getStringExtra("extra_splash_key"), "extra_splash_finish")) {
            return true;
        }
        return false;
    }
}
