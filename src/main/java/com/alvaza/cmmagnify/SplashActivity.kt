/*
 * Drives the launch screen on top of CMSplashActivity: the base class calls back for permissions,
 * policy text, ad container, ad key and display time, and every permission outcome leads into
 * showSplashAd, so a denied permission never blocks the splash ad. requestAd preloads the ad keys
 * used elsewhere in the app. goToMain either lets ISplashMgr consume the launch intent, or
 * forwards selected extras to MainActivity and then opens a shortcut screen for the incoming scene
 * on top before finishing.
 */
package com.alvaza.cmmagnify

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.ViewGroup

import cm.lib.utils.getMediationMgr
import cm.logic.CMLogicFactory
import cm.logic.core.splash.ISplashMgr
import cm.logic.tool.CMSplashActivity

import com.alvaza.cmanimlib.main.anim.CourseAnimActivity
import com.alvaza.cmanimlib.main.security.SecurityScanActivity
import com.alvaza.cmmagnify.main.MainActivity

import java.util.Random

import app.config3.PermissionTexts
import app.core.AppFactory
import app.core.ads.AdSettings
import app.util2.CommonUtils
import app.util2.ScreenUtils2

/**
 * 启动页
 */
class SplashActivity : CMSplashActivity() {
    /**
     * Both permission-denied callbacks also route here, so the splash ad is shown whether or not
     * READ_PHONE_STATE was granted.
     */
    override fun onSplashPermissionGet() {
        super.onSplashPermissionGet()
        // 显示开屏广告
        showSplashAd()

    }

    /**
     * 自定义获取开屏广告ad容器的接口
     */
    override fun getSplashAdContainer(): ViewGroup? {
        return findViewById(R.id.fl_ad)
    }

    /**
     * 直接返回广告key
     */
    override fun getSplashAdKey(): String {
        return "splash_ad"
    }

    /**
     * 开屏广告显示时间，默认2000
     */
    override fun getDelayTime(): Long {
        return 2000
    }

    override fun onUserAgreePolicy() {
        //用户同意隐私政策
    }

    /**
     * Refusing the policy skips the splash ad and opens the main screen straight away.
     */
    override fun onUserRefusePolicy() {
        //用户拒绝隐私政策
        goToMain()
    }

    override fun getPermissionDialogContent(): SpannableString {
        return PermissionTexts.buildPermissionHint(getPermissions())
    }

    override fun getPolicyDialogContent(): SpannableString {
        return PermissionTexts.buildPolicyContent(getPermissions())
    }


    override fun onPermissionDenied(permissions: List<String>?) {
        // 权限未打开,不影响广告展示逻辑
        onSplashPermissionGet()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
    }


    override fun requestAd() {
        val mediationMgr = getMediationMgr()

        // The result banner is requested 10 dp narrower than the screen width, with height 0; on a
        // 360 dp wide screen that is 350.
        mediationMgr.requestAdAsync(
            "view_ad_result", "splash", ScreenUtils2.getScreenWidthDp() - 10,
            0
        )
        mediationMgr.requestAdAsync("page_ad_result", "splash")
        val ri = AppFactory.getFactory()
            .createInstance<AdSettings>(AdSettings::class.java)
        // page_ad_main is preloaded only when AdSettings allows the main ad.
        if (ri.shouldShowMainAd()) {
            mediationMgr.requestAdAsync("page_ad_main", "splash")
        }
        mediationMgr.requestAdAsync("page_ad_passive", "splash")
        mediationMgr.requestAdAsync("page_ad_back", "splash")
        mediationMgr.requestAdAsync("view_ad_joke", "splash")
        mediationMgr.requestAdAsync("view_ad_banner", "splash")

        mediationMgr.requestAdAsync("page_ad_menuchange", "splash")
    }

    override fun goToMain() {
        val ri = CMLogicFactory.getInstance()
            .createInstance<ISplashMgr>(ISplashMgr::class.java)
        // When the splash manager handles the launch intent itself, the activity finishes without
        // opening MainActivity.
        if (ri.dealIntent(intent)) {
            finish()
            return
        }

        // Extras are read from the launch intent before the local intent below shadows that name;
        // later lines use this.intent to reach the launch intent.
        val wifiState = intent?.getIntExtra("notification_wifi_status", -1)
        val from = intent?.getStringExtra("from")
        val scene = intent?.getStringExtra("intent_extra_scene")

        val intent = Intent(this, MainActivity::class.java)

        // -1 is the default used when reading the extra above, so the WiFi status is forwarded
        // only when the launch intent carried one.
        if (wifiState != -1) {
            intent.putExtra("notification_wifi_status", wifiState)
        }

        if (!scene.isNullOrEmpty()) {
            when (scene) {
                "pull_baidu" -> {
                    intent.putExtra("main_tab_index", 0)
                }


            }
        }

        // Assigning flags replaces any earlier flags, which is why NEW_TASK is added afterwards;
        // on non-Huawei devices, CLEAR_TASK together with NEW_TASK clears the existing task before
        // MainActivity starts.
        if (!CommonUtils.isHuaweiDevice()) {
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
       intent.putExtra("from", from)
        intent.putExtra("function_shortcut", this.intent.getIntExtra("function_shortcut", -1))

        intent.action = this.intent.action
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)

        // The shortcut screen is started after MainActivity so it lands above it, and finish
        // follows so the splash does not stay in the back stack.
        if (scene != null) routeShortcut(scene)

        finish()
    }

    override fun getPermissions(): List<String> {
        return listOf(Manifest.permission.READ_PHONE_STATE)
    }

    override fun onPermissionRation(denied: List<String>?) {
        // 权限未打开,不影响广告展示逻辑
        onSplashPermissionGet()
    }

    /**
     * 根据 scene 执行快捷方式对应的动画页面
     */
    private fun routeShortcut(scene: String) {
        if (scene.isNullOrEmpty()) return
        when (scene) {
            "pull_boost", "page_boost" -> {
                CourseAnimActivity.start(this, 1, "alert")
            }

            "pull_cool", "page_cool" -> {
                CourseAnimActivity.start(this, 2, "alert")
            }

            "pull_battery", "page_battery" -> {
                CourseAnimActivity.start(this, 3, "alert")
            }

            "page_charge"-> {
                CourseAnimActivity.startWithCharging(this,3,true,"alert")
            }

            "pull_wifi", "page_wifi", "pull_network", "page_network" -> {
                CourseAnimActivity.start(this, 11, "alert")
            }
            "pull_install","page_install"->{
                val intent= Intent(this, SecurityScanActivity::class.java)
                intent.putExtra("from","alert")
                startActivity(intent)

            }

            "pull_baidu", "page_baidu" -> {
                // 百度链接
            }

            "pull_clean", "page_clean", "page_uninstall", "pull_uninstall" -> {
                val random = Random()
                var totalS = 0f
                var totalT = random.nextInt(42) + 7

                // 随机缓存大小
                var I = (random.nextInt(7) + 5) / 10.toFloat()
                totalS = I * totalT
                totalS = (totalS).toInt().toFloat()
                CourseAnimActivity.startWithCacheSize(
                    this,
                    0,
                    "${totalS.toInt()}MB",
                    "alert"
                )
            }
        }
    }
}
