/*
 * Runs a splash screen that shows a consent dialog, then a permission request, while it loads and
 * shows a mediated splash ad before calling goToMain. onCreate reads the launch extras and
 * registers for ad callbacks. It requests the ad once init is done and starts the policy flow.
 * mIsShowingPolicy and mIsRequestingPermission hold back ad display and failure jumps while
 * dialogs are up; mAdFailedPending stores a held failure for onSplashPermissionGet. Leaving goes
 * through jumpWhenCanClick, which waits until the activity has resumed. A timer set to
 * getDelayTime forces the jump unless an ad impression stops it.
 */
package cm.logic.tool

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.TextUtils
import android.view.ViewGroup
import app.retention.RetentionMgr
import analytics.event.report.PermissionEventReporter
import cm.lib.SolroVexFactory
import cm.lib.core.`in`.ICMTimer
import cm.lib.core.`in`.ICMWakeMgr
import cm.lib.tool.CMBaseActivity
import cm.lib.utils.UtilsEnv
import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsMMkv
import cm.lib.utils.UtilsPermissions
import cm.lib.utils.getMediationMgr
import cm.logic.CMLogicFactory
import cm.logic.core.config.`in`.IConfigMgr
import cm.logic.core.init.`in`.IInitMgr
import cm.logic.core.init.`in`.IInitMgrListener
import cm.logic.utils.UtilsMgr
import cm.logic.utils.UtilsPermission
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgrListener

/**
 * Receives mediation callbacks for every ad key, so each handler that acts first compares the key
 * with getSplashAdKey().
 */
abstract class CMSplashActivity : CMBaseActivity(), IMediationMgrListener {

    open fun canRequestSplashAd(): Boolean = true

    open fun canShowSplashAd(): Boolean = true

    open fun getSplashRequestScene(): String = "splash"

    open fun getSplashAdKey(): String = "splash_ad"

    /**
     * Milliseconds the timer waits after the first show attempt before jumping; an impression
     * stops it so a visible ad is not cut short.
     */
    open fun getDelayTime(): Long = 2000

    /**
     * Passed as-is to showAdView, so a null container reaches the mediation manager unchanged.
     */
    abstract fun getSplashAdContainer(): ViewGroup?

    abstract fun goToMain()

    /**
     * Called several times per flow, by requestPermission and by getLackedPermissions, so it
     * should return the same list each time.
     */
    abstract fun getPermissions(): List<String>

    /**
     * Always runs right after requestSplashAd, either at once or when init completes.
     */
    abstract fun requestAd()

    abstract fun getPolicyDialogContent(): SpannableString

    abstract fun getPermissionDialogContent(): SpannableString

    /**
     * Started at most once by startTimer, and stopped on impression, on jump and in finish.
     */
    private var mTimer: ICMTimer = SolroVexFactory.getInstance().createInstance(ICMTimer::class.java)

    private var mIMediationMgr = getMediationMgr()

    var from: String = ""

    var scene: String = ""

    /**
     * Read only at the end of onCreate. When false, no dialog runs and mIsRequestingPermission
     * stays true, so showSplashAd returns early unless a subclass starts the flow itself.
     */
    var isShowPolicyAlert = true

    /**
     * Also called from mRunnable after a show, which requests the next splash ad.
     */
    private fun requestSplashAd() {
        if (!canRequestSplashAd()) {
            return
        }
        mIMediationMgr.requestAdAsync(getSplashAdKey(), getSplashRequestScene())
    }

    /**
     * Kept in MMKV, so the count grows across launches and is compared with q_n in
     * requestPermission.
     */
    private fun addSplashPermissionCount() {
        UtilsMMkv.putInt("cmlogic_splash_permission_count", UtilsMMkv.getInt("cmlogic_splash_permission_count") + 1)
    }

    private fun getSplashPermissionCount(): Int {
        return UtilsMMkv.getInt("cmlogic_splash_permission_count")
    }

    /**
     * Also persisted across launches; compared with p_n in requestPolicy.
     */
    private fun addSplashPolicyCount() {
        UtilsMMkv.putInt("cmlogic_splash_policy_count", UtilsMMkv.getInt("cmlogic_splash_policy_count") + 1)
    }

    private fun getSplashPolicyCount(): Int {
        return UtilsMMkv.getInt("cmlogic_splash_policy_count")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UtilsLog.log("splash", "create", null)
        UtilsLog.aliveLog("splash", null)

        // Missing extras become empty strings, and an empty from falls back to "icon" below.
        from = intent.getStringExtra("intent_extra_type") ?: ""
        scene = intent.getStringExtra("intent_extra_scene") ?: ""

        if (TextUtils.isEmpty(from)) {
            from = "icon"
        }
        if (!TextUtils.isEmpty(scene)) {
            UtilsLog.aliveStart(from, scene)
        } else {
            UtilsLog.aliveStart(from)
        }

        // Resets a shared flag that a previous screen may have left set.
        UtilsPermission.isPermissionDialogShowing = false
        // Registered here and removed again in finish.
        mIMediationMgr.addListener(this, this)
        val wakeMgr = SolroVexFactory.getInstance().createInstance(ICMWakeMgr::class.java)
        wakeMgr.setWakeType("icon", "")

        val initMgr = CMLogicFactory.getInstance().createInstance(IInitMgr::class.java)
        // Both branches call requestSplashAd before requestAd; before init the calls wait for
        // onInitComplete.
        if (initMgr.hasInit()) {
            requestSplashAd()
            requestAd()
        } else {
            initMgr.addListener(this, object : IInitMgrListener {
                override fun onInitComplete() {
                    requestSplashAd()
                    requestAd()
                }
            })
        }

        if (isShowPolicyAlert) {
            requestPolicy()
        }
    }

    /**
     * True only when showAdView reports success, so later onAdLoaded calls do not show the ad
     * twice.
     */
    private var mHasShow = false
    /**
     * Once set, onAdFailed ignores failures for the rest of this screen.
     */
    private var mHasImpression = false
    /**
     * Only onSplashPermissionGet clears this flag and acts on it.
     */
    private var mAdFailedPending = false
    /**
     * Posted on the decor view, so it runs on the main thread after the current message.
     */
    private val mRunnable = Runnable {
        mHasShow = mIMediationMgr.showAdView(getSplashAdKey(), getSplashAdContainer())
        requestSplashAd()
    }

    override fun onAdLoaded(iMediationConfig: IMediationConfig, tag: Any?) {
        if (TextUtils.equals(getSplashAdKey(), iMediationConfig.adKey)) {
            showSplashAd()
        }
    }

    /**
     * Stopping the timer hands the exit to onAdClosed.
     */
    override fun onAdImpression(iMediationConfig: IMediationConfig, tag: Any?) {
        if (TextUtils.equals(getSplashAdKey(), iMediationConfig.adKey)) {
            mHasImpression = true
            mTimer.stop()
        }
    }

    override fun onAdClicked(iMediationConfig: IMediationConfig, tag: Any?) {

    }

    /**
     * Never reset, so the timer runs at most once per activity instance.
     */
    var hasTimerStart = false
    /**
     * jumpWhenCanClick leaves at once only if the activity is resumed; otherwise the next onResume
     * leaves.
     */
    override fun onAdClosed(iMediationConfig: IMediationConfig, tag: Any?) {
        if (TextUtils.equals(iMediationConfig.adKey, getSplashAdKey())) {
            jumpWhenCanClick()
        }
    }

    override fun onAdFailed(iMediationConfig: IMediationConfig, nCode: Int, tag: Any?) {
        if (TextUtils.equals(getSplashAdKey(), iMediationConfig.adKey)) {
            // Failures are ignored after an impression and held while a policy or permission dialog
            // is up. Otherwise the app would jump away from under the dialog.
            if (mHasImpression) {

            } else if (mIsRequestingPermission) {
                mAdFailedPending = true
            } else if (mIsShowingPolicy) {
                mAdFailedPending = true
            } else {
                jumpWhenCanClick()
            }
        }
    }

    override fun onAdComplete(iMediationConfig: IMediationConfig, tag: Any?) {

    }

    /**
     * Skipped while a dialog is up; with the default flags, an ad that loads before the user
     * answers is not shown.
     */
    open fun showSplashAd() {
        if (mHasShow) {
            return
        }
        if (mIsRequestingPermission) {
            return
        }
        if (mIsShowingPolicy) {
            return
        }
        if (!canShowSplashAd()) {
            return
        }
        startTimer()
        // Removing first keeps at most one pending show for repeated loads.
        window.decorView.removeCallbacks(mRunnable)
        window.decorView.post(mRunnable)
    }

    private fun startTimer() {
        if (hasTimerStart) {
            return
        }
        hasTimerStart = true
        // With the default 2000, goToMain runs 2 s after the first show attempt unless an
        // impression stops the timer.
        mTimer.start(getDelayTime(), 0) {
            jump()
        }
    }

    /**
     * Starts false, so a jump requested before the first onResume only arms this flag and that
     * onResume jumps.
     */
    private var mCanJumpImmediately = false
    /**
     * Starts true so no ad shows and no failure jumps before the permission step has finished.
     */
    var mIsRequestingPermission = true
    var mIsShowingPolicy = false

    override fun onPause() {
        super.onPause()
        // A close or failure while paused then only arms the flag instead of leaving.
        mCanJumpImmediately = false
    }

    override fun onResume() {
        super.onResume()
        // Jumps here only if a jump was requested while not resumed; the first resume otherwise
        // just arms the flag.
        if (mCanJumpImmediately) {
            jumpWhenCanClick()
        }
        mCanJumpImmediately = true
    }

    private fun jump() {
        // Stopping the timer first keeps it from calling goToMain a second time.
        mTimer.stop()
        goToMain()
    }

    private fun jumpWhenCanClick() {
        if (mCanJumpImmediately) {
            jump()
        } else {
            mCanJumpImmediately = true
        }
    }

    /**
     * Empty on purpose, so the back key cannot leave the splash screen.
     */
    override fun onBackPressed() {

    }

    override fun finish() {
        super.finish()
        // Stops the timer and unregisters so no callback reaches a finished activity.
        mTimer.stop()
        mIMediationMgr.removeListener(this)
    }

    companion object {
        const val VALUE_STRING_EXTRA_FROM = "from"
    }

    /**
     * With consent already stored, the dialog is skipped and onUserAgreePolicy runs before
     * requestPermission; the dialog's onAgree calls them in the opposite order.
     */
    open fun requestPolicy() {
        if (UtilsPermissions.hasUserAgreePolicy()) {
            onUserAgreePolicy()
            requestPermission()
            return
        }
        val p_n = CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java).getP_n()
        // Zero means no limit. For example, with p_n = 2 the dialog shows on two launches without
        // consent, and the third calls onUserRefusePolicy directly.
        if (p_n != 0 && getSplashPolicyCount() >= p_n) {
            onUserRefusePolicy()
            return
        }
        // The flag is set and the count increased only when the posted block runs and the dialog
        // is really shown.
        window.decorView.post {
            mIsShowingPolicy = true
            addSplashPolicyCount()
            PolicyDialog(this, getPolicyDialogContent(), object : PolicyDialog.IPolicyDialogCallback {
                override fun onAgree() {
                    mIsShowingPolicy = false
                    requestPermission()
                    onUserAgreePolicy()
                }

                override fun onRefuse() {
                    mIsShowingPolicy = false
                    // When quitting, onUserRefusePolicy is not called; on refuse,
                    // requestPermission never runs, so mIsRequestingPermission stays true.
                    if (UtilsMgr.getLogicMgr(IConfigMgr::class.java).isQuitWhenRefuse()) {
                        finish()
                        return
                    }
                    onUserRefusePolicy()
                }
            }).show(true, false)
        }
    }

    /**
     * 用户同意隐私政策后的回调
     */
    abstract fun onUserAgreePolicy()

    /**
     * 用户拒绝隐私政策后的回调
     */
    abstract fun onUserRefusePolicy()

    open fun requestPermission() {
        val configMgr = CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java)
        // Without a system prompt, the result comes from the current grant state.
        if (!configMgr.isA_p()) {
            mIsRequestingPermission = false
            onPermissionResult(UtilsPermission.hasAllPermission(getPermissions()))
            return
        }
        val q_n = CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java).getQ_n()
        // Same limit rule as p_n: zero means always ask, otherwise ask only until the stored count
        // reaches q_n.
        if (q_n != 0 && getSplashPermissionCount() >= q_n) {
            mIsRequestingPermission = false
            onPermissionResult(UtilsPermission.hasAllPermission(getPermissions()))
            return
        }
        mIsRequestingPermission = true
        // The request event is sent only when the list contains READ_PHONE_STATE.
        if (getPermissions().contains(Manifest.permission.READ_PHONE_STATE)) {
            // 打点
            PermissionEventReporter.report("request", "", "splash")
        }
        addSplashPermissionCount()
        // The report checks READ_PHONE_STATE itself, while the result passed on is isGranted for
        // the whole list.
        UtilsPermissions.requestPermission(this, getPermissions()) { isGranted, grantedPermissions, deniedPermissions ->
            if (UtilsPermissions.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                // 获取成功 打点
                PermissionEventReporter.report("get", UtilsEnv.getIMEI(this), "splash")
            } else {
                // 获取失败
                PermissionEventReporter.report("denied", UtilsEnv.getIMEI(this), "splash")
            }
            onPermissionResult(isGranted)
        }
    }

    /**
     * Config loading and the retention event run on both the granted and the denied path.
     */
    open fun onPermissionResult(granted: Boolean) {
        mIsRequestingPermission = false
        if (granted) {
            onSplashPermissionGet()
        } else {
            val unauthorizedPermissions = UtilsPermissions.getLackedPermissions(this, getPermissions())
            // If a rationale may be shown, the permissions can be asked for again; otherwise the
            // user is sent to settings.
            if (UtilsPermissions.canShowRationaleDialog(this, unauthorizedPermissions)) {
                onPermissionRation(unauthorizedPermissions)
            } else {
                onPermissionDenied(unauthorizedPermissions)
            }
        }

        val configMgr = CMLogicFactory.getInstance().createInstance(IConfigMgr::class.java)
        configMgr.postLoadAndRequestConfig()

        CMLogicFactory.getInstance().createInstance(RetentionMgr::class.java).apply {
            reportEvent(6)
        }
    }

    open fun onShowPermissionDialog(rationable:Boolean) {
        // Refusing finishes the screen. Agreeing either asks again or opens this package's app
        // details settings screen.
        PermissionDialog(this, getPermissionDialogContent(), object : PermissionDialog.IPermissionDialogCallback {
            override fun onAgree() {
                if (rationable) {
                    requestPermission()
                } else {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).let {
                        it.data = Uri.parse("package:$packageName")
                        it
                    }
                    startActivity(intent)
                }
            }

            override fun onRefuse() {
                finish()
            }
        }).show(true, false)
    }

    open fun onPermissionRation(permission: List<String>?) {
        onShowPermissionDialog(true)
    }

    open fun onPermissionDenied(permission: List<String>?) {
        onShowPermissionDialog(false)
    }

    /**
     * A failure held during the dialogs jumps here, through the same resume check.
     */
    open fun onSplashPermissionGet() {
        mIsRequestingPermission = false
        if (mAdFailedPending) {
            mAdFailedPending = false
            jumpWhenCanClick()
        }
    }


}
